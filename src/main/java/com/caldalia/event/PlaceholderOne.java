package com.caldalia.event;

/**
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
public class PlaceholderOne {
}
