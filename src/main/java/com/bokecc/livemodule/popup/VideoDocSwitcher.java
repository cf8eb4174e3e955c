package com.bokecc.livemodule.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A small floating window in the corner of the live screen that holds whichever of video or
 * document is not in the main area.
 */
public class VideoDocSwitcher {
    private final FrameLayout container;
    private final PopupWindow popup;

    public VideoDocSwitcher(Context context) {
        container = new FrameLayout(context);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels / 3f);
        popup = new PopupWindow(container, width, width * 3 / 4);
    }

    /** Empties the window. */
    public void reset() {
        container.removeAllViews();
    }

    /** Puts view into the window (it must have no parent). */
    public void attachView(View view) {
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** Shows the window in the top right corner of parent. */
    public void showIn(View parent) {
        if (!popup.isShowing()) {
            popup.showAtLocation(parent, Gravity.TOP | Gravity.END, 0, 0);
        }
    }

    public void close() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
