package com.caldalia.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Paints the status bar on API 19-20, where the window has no status bar colour: a view the
 * height of the window's status-bar inset is laid over the top of the decor view (the caller makes
 * the bar translucent first). A window with no status bar gets no band over its content.
 */
public class StatusBarTintManager {
    private final View statusBarTintView;

    public StatusBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 0);
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        ViewCompat.setOnApplyWindowInsetsListener(statusBarTintView, (v, insets) -> {
            v.getLayoutParams().height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.requestLayout();
            return insets;
        });
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * @param colorRes a colour resource id, as the callers pass
     */
    public void setStatusBarTintColor(int colorRes) {
        statusBarTintView.setBackgroundColor(statusBarTintView.getResources().getColor(colorRes));
    }

    /**
     * @param res a drawable resource id (an image), drawn as the bar's background
     */
    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }
}
