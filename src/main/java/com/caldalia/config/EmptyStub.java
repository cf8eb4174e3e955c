/*
 * Declares an empty class with no fields or methods.
 */
package com.caldalia.config;

public class EmptyStub {
}
