/*
 * Routes log calls through one switch and shows short toasts.
 */
package com.caldalia.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {

    /**
     * As a compile-time false constant, this makes every log method here do nothing, and the
     * compiler can drop the Log calls entirely.
     */
    private static final boolean DEBUG = false;

    public static void showToast(Context context, String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void logV(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void logD(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void logI(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void logW(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void logE(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
