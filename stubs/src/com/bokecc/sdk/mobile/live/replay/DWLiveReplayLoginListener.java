// Stand-in for the BokeCC (CC 视频) live SDK's DWLiveReplayLoginListener (not served): the result of a replay login.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.DWLiveException;

public interface DWLiveReplayLoginListener {
    void onLogin(String recordId);

    void onException(DWLiveException e);
}
