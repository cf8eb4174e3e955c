// Stand-in for the Gensee SDK's older com.gensee.entity.UserInfo (not served): a callback parameter type of the old
// OnPlayListener (ZYSeedingActivity); no members are read.
package com.gensee.entity;

public class UserInfo {
}
