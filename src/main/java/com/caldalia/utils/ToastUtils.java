/*
 * Shows a toast only for a non-null context and non-empty text. The resource overload loads its
 * string first and passes it through that same check, and showToast simply forwards to show.
 */
package com.caldalia.utils;

import android.content.Context;
import android.text.TextUtils;

import com.caldalia.customview.ToastHelper;

/**
 * Short toasts in the app's own toast view (customview/ToastHelper). Empty text shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            ToastHelper.showToast(context, text);
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
