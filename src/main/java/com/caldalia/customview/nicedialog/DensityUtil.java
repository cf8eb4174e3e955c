/*
 * Converts dp to pixels and reads the screen width from the display metrics, for sizing dialog
 * windows.
 */
package com.caldalia.customview.nicedialog;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 15 dp at density 2.625 is 39.375, which becomes
        // 39 px.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
