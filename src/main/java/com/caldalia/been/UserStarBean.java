/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.caldalia.been;

import java.io.Serializable;

public class UserStarBean implements Serializable{
}
