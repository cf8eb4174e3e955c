package com.bokecc.livemodule.live.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live video area of the full-screen live screen.
 */
public class LiveVideoFullView extends LiveVideoView {

    public LiveVideoFullView(Context context) {
        super(context);
    }

    public LiveVideoFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the stream again, e.g. after the screen size changed. */
    public void refresh() {
        resume();
    }

    public void destroy() {
        release();
    }

    public void updateLiveStatus(boolean isLive) {
        setLiveState(isLive);
    }

    /** Back from a mic link to watching the stream. */
    public void exitRtc() {
        resume();
    }
}
