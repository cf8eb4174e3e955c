// Stand-in for the BokeCC (CC 视频) live SDK's DWLiveReplay (not served). There is no CC server here: the recording of
// a room is what DWLive's room recorded while its stream played, so a replay login with a room id
// and a viewer name succeeds when that room has a recording (the room id names it) and fails
// otherwise. Playback runs with the clock: start, pause, seek, the position, up to the
// recording's length. Callbacks arrive on the main thread.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveException;

public class DWLiveReplay {
    private static DWLiveReplay instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String recordId;
    private long durationMs;
    private boolean playing;
    private long basePosition;
    private long baseTime;

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) {
            instance = new DWLiveReplay();
        }
        return instance;
    }

    public void startLogin(final String roomId, final String viewerName, String password, final DWLiveReplayLoginListener loginListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                long recorded = DWLive.getInstance().getRecordedLength(roomId);
                if (TextUtils.isEmpty(roomId)) {
                    loginListener.onException(new DWLiveException("直播间id为空"));
                } else if (TextUtils.isEmpty(viewerName)) {
                    loginListener.onException(new DWLiveException("用户名为空"));
                } else if (recorded <= 0) {
                    loginListener.onException(new DWLiveException("回放不存在"));
                } else {
                    recordId = roomId;
                    durationMs = recorded;
                    playing = false;
                    basePosition = 0;
                    loginListener.onLogin(recordId);
                }
            }
        });
    }

    /** Null until a login succeeds. */
    public String getRecordId() {
        return recordId;
    }

    /** Plays the logged-in recording from where it is. */
    public void start() {
        if (recordId == null || playing) {
            return;
        }
        if (basePosition >= durationMs) {
            basePosition = 0;
        }
        playing = true;
        baseTime = SystemClock.uptimeMillis();
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, Math.min(position, durationMs));
        baseTime = SystemClock.uptimeMillis();
    }

    /** Ms into the recording; playing stops at its end. */
    public long getCurrentPosition() {
        if (playing && basePosition + SystemClock.uptimeMillis() - baseTime >= durationMs) {
            playing = false;
            basePosition = durationMs;
        }
        return playing ? basePosition + SystemClock.uptimeMillis() - baseTime : basePosition;
    }

    public long getDuration() {
        return durationMs;
    }

    public boolean isPlaying() {
        getCurrentPosition();
        return playing;
    }
}
