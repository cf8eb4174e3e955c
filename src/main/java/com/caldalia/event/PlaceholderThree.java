/*
 * Declares an empty class with no fields or methods.
 */
package com.caldalia.event;

public class PlaceholderThree {
}
