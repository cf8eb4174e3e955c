package com.bokecc.livemodule.live.morefunction.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The area that shows the mic-link (连麦) video. A link needs the stream to be published; when it
 * stops or fails the area closes.
 */
public class RTCVideoLayout extends RelativeLayout {
    public RTCVideoLayout(Context context) {
        this(context, null);
    }

    public RTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** A mic link lasts only while the teacher publishes. */
    public void onLiveStateChanged(boolean isPublish, boolean isHasVideo, String vid) {
        if (!isPublish) {
            stop();
        }
    }

    public void stop() {
        removeAllViews();
        setVisibility(GONE);
    }

    public void onLiveError(Exception ex) {
        stop();
    }
}
