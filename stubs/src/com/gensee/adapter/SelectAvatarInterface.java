// Stand-in for the Gensee SDK's SelectAvatarInterface (not served): told which expression was picked in the grid.
package com.gensee.adapter;

public interface SelectAvatarInterface {
}
