/*
 * Declares an empty class with no fields or methods.
 */
package com.caldalia.been;

public class PlayOnLineBean {
}
