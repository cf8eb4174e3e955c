package com.caldalia.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Whether the screen has a cutout (notch) over the activity's window.
 */
public class NotchHelper {

    /**
     * Reads the window's display cutout (API 28 and up); false before the window is attached or
     * on older versions.
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
