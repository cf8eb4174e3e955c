// Stand-in for the BokeCC (CC 视频) live SDK's DWLiveLoginListener (not served): the result of a room login.
package com.bokecc.sdk.mobile.live;

public interface DWLiveLoginListener {
    void onLogin(RoomInfo roomInfo);

    void onException(DWLiveException e);
}
