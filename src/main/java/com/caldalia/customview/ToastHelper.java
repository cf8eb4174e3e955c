/*
 * Shows toasts built from the toast_activity_text layout, centered on screen. showToast inflates
 * and shows a short one-off toast in a single call. The constructor or makeToast instead builds a
 * toast with a chosen duration, which the caller can later retext, show, cancel or reposition.
 */
package com.caldalia.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalia.R;

public class ToastHelper {
    private Toast toast;
    TextView textView;

    /**
     * The no-argument constructor always throws, so instances come only from the three-argument
     * constructor or makeToast.
     */
    public ToastHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Builds the view and the toast right away but does not show it; call show afterwards.
     */
    public ToastHelper(Context context, CharSequence text, int duration) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.toast_activity_text, null);
        textView = (TextView) v.findViewById(R.id.textView1);
        textView.setText(text);
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(v);
    }


    /**
     * Inflates a new view and toast on every call with Toast.LENGTH_SHORT and keeps no reference,
     * so the caller cannot cancel it later.
     */
    public static void showToast(Context context, CharSequence text) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.toast_activity_text, null);
        TextView textView = (TextView) v.findViewById(R.id.textView1);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(v);
        toast.show();
    }

    public static ToastHelper makeToast(Context context, CharSequence text, int duration) {
        return new ToastHelper(context, text, duration);
    }

    /**
     * Changes the text inside the toast's own view, so the next show displays the new text.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Replaces the centered gravity set at construction.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

}
