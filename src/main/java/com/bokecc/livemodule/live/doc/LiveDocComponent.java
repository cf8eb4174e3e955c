package com.bokecc.livemodule.live.doc;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The document page of the live room. The teacher's pages are drawn inside; while not scrollable
 * (small window, landscape) it ignores drags.
 */
public class LiveDocComponent extends ScrollView {
    private boolean scrollable = true;

    public LiveDocComponent(Context context) {
        super(context);
    }

    public void setDocScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
