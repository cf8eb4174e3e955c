// Stand-in for the BokeCC (CC 视频) live SDK's DWLive (not served). There is no CC server here: a login with a room id and
// a viewer name succeeds at once with a room whose template has a document and Q&A (the CC
// "video + document + chat + Q&A" template); start() reports the teacher's stream as published,
// stop() reports its end. Callbacks arrive on the main thread.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class DWLive {
    private static DWLive instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RoomInfo roomInfo;
    private DWLiveListener listener;
    private boolean playing;
    private String streamId;

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    public void startLogin(final String roomId, final String viewerName, String password, final DWLiveLoginListener loginListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(roomId)) {
                    loginListener.onException(new DWLiveException("直播间id为空"));
                } else if (TextUtils.isEmpty(viewerName)) {
                    loginListener.onException(new DWLiveException("用户名为空"));
                } else {
                    roomInfo = new RoomInfo(roomId, true, true);
                    streamId = roomId + "-" + System.currentTimeMillis();
                    loginListener.onLogin(roomInfo);
                }
            }
        });
    }

    /** Null until a login succeeds. */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setDWLiveListener(DWLiveListener listener) {
        this.listener = listener;
    }

    /** Starts pulling the stream of the logged-in room. */
    public void start() {
        if (roomInfo == null || playing) {
            return;
        }
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && playing) {
                    listener.onLiveStatus(true, true, streamId);
                }
            }
        });
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStreamEnd();
                }
            }
        });
    }

    /** Leaves the room. */
    public void logout() {
        stop();
        roomInfo = null;
    }
}
