// Stand-in for the BokeCC (CC 视频) live SDK's DWLiveReplay (not served). There is no CC server here: a replay login with a
// room id and a viewer name succeeds at once; the room id names the recording. Callbacks arrive on
// the main thread.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveException;

public class DWLiveReplay {
    private static DWLiveReplay instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String recordId;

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
                if (TextUtils.isEmpty(roomId)) {
                    loginListener.onException(new DWLiveException("直播间id为空"));
                } else if (TextUtils.isEmpty(viewerName)) {
                    loginListener.onException(new DWLiveException("用户名为空"));
                } else {
                    recordId = roomId;
                    loginListener.onLogin(recordId);
                }
            }
        });
    }

    /** Null until a login succeeds. */
    public String getRecordId() {
        return recordId;
    }
}
