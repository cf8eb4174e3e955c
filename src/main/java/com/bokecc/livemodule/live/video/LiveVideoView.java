/*
 * Shows a black video area with a centred state text and follows the room's stream through a
 * LiveCallback registered with LiveManager in the constructor. A publish with video clears the
 * text, an audio-only publish shows an audio text, and any stop, end or error puts a state text
 * back through streamStopped. The StreamCallback hears a start on each publish event, but a stop
 * only after a start. release() unregisters and stops playback, and resume() starts playback again
 * through LiveManager.
 */
package com.bokecc.livemodule.live.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.LiveCallback;
import com.bokecc.livemodule.live.LiveManager;

/**
 * The live video area. resume() plays the room's stream through LiveManager; the StreamCallback
 * hears when the stream starts and stops. While nothing plays it shows the room state.
 */
public class LiveVideoView extends RelativeLayout {

    public interface StreamCallback {
        void onStreamStarted(boolean isAudioOnly);

        void onStreamStopped();
    }

    private final TextView stateView;
    private StreamCallback streamCallback;
    /**
     * True from a publish event until the next stop. It decides whether streamCallback hears a
     * stop.
     */
    private boolean playing;
    /**
     * Set by release and cleared by resume. While it is set, publish events are ignored.
     */
    private boolean released;

    private final LiveCallback liveCallback = new LiveCallback() {
        @Override
        public void onLiveStateChanged(boolean isPublish, boolean isHasVideo, String vid) {
            // After release, a late publish event is ignored so the view does not turn back to
            // playing. Stop events still update the text.
            if (released) {
                return;
            }
            if (isPublish) {
                playing = true;
                stateView.setText(isHasVideo ? "" : "正在播放音频");
                if (streamCallback != null) {
                    // The flag passed means audio-only, the inverse of isHasVideo.
                    streamCallback.onStreamStarted(!isHasVideo);
                }
            } else {
                streamStopped("直播未开始");
            }
        }

        @Override
        public void onStreamStopped() {
            streamStopped("直播已结束");
        }

        @Override
        public void onLiveError(Exception ex) {
            streamStopped("播放失败");
        }
    };

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setText("直播未开始");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, params);
        LiveManager.getInstance().addLiveCallback(liveCallback);
    }

    private void streamStopped(String state) {
        // For example, after a publish an error finds wasPlaying true, so the callback hears one
        // stop. A second error then finds playing false and only updates the text.
        boolean wasPlaying = playing;
        playing = false;
        stateView.setText(state);
        if (wasPlaying && streamCallback != null) {
            streamCallback.onStreamStopped();
        }
    }

    public void setOnStreamCallback(StreamCallback callback) {
        this.streamCallback = callback;
    }

    /** Plays the room's stream (again). */
    public void resume() {
        released = false;
        // Playback goes through the shared DWLive instance, not a per-view player.
        LiveManager.getInstance().startPlay();
    }

    public void pause() {
        LiveManager.getInstance().stopPlay();
    }

    public void stop() {
        LiveManager.getInstance().stopPlay();
        streamStopped("直播已结束");
    }

    public void release() {
        // playing is cleared without calling streamStopped, so the StreamCallback hears no stop
        // and the state text stays as it was.
        LiveManager.getInstance().removeLiveCallback(liveCallback);
        LiveManager.getInstance().stopPlay();
        released = true;
        playing = false;
    }

    /** The teacher started (true) or stopped publishing. */
    public void setLiveState(boolean isPublish) {
        // Only the not-published case acts here. A publish leaves the view unchanged until the
        // room's own event arrives.
        if (!isPublish) {
            streamStopped("直播未开始");
        }
    }
}
