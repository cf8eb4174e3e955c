package com.caldalia.utils;

/**
 * Guards against double taps: a click counts only if the previous counted click was at least
 * MIN_INTERVAL ms earlier.
 */
public class DoubleClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isValidClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
