package com.bokecc.livemodule.live.chat.barrage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * The barrage (弹幕) over the video: while started, each message added crosses the view once from
 * right to left.
 */
public class BarrageLayout extends RelativeLayout {
    private static final long CROSS_MS = 8000;
    private final LinkedList<String> pending = new LinkedList<>();
    private boolean running;

    public BarrageLayout(Context context) {
        this(context, null);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        while (!pending.isEmpty()) {
            show(pending.poll());
        }
    }

    public void stop() {
        running = false;
        removeAllViews();
    }

    /** Lays the barrage out again for the current size. */
    public void adjust() {
        removeAllViews();
        requestLayout();
    }

    /** Adds a message; it is shown now if running, else when started. */
    public void addBarrage(String text) {
        if (running) {
            show(text);
        } else {
            pending.add(text);
        }
    }

    private void show(String text) {
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getChildCount() * item.getLineHeight() % Math.max(1, getHeight());
        addView(item, params);
        item.setTranslationX(getWidth());
        item.animate().translationX(-getWidth()).setDuration(CROSS_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(item);
            }
        }).start();
    }
}
