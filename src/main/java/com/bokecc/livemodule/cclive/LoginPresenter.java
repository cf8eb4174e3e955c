package com.bokecc.livemodule.cclive;

import android.net.Uri;
import android.text.TextUtils;

import com.bokecc.livemodule.live.LiveManager;
import com.bokecc.livemodule.replay.ReplayManager;

/**
 * Logs the viewer into a CC live room or replay; the result goes to the managers' login
 * listeners.
 */
public class LoginPresenter {

    /**
     * The room id of a CC room URL, e.g. https://view.csslcloud.net/api/view/index?roomid=R&userid=U
     * gives R. A URL without the parameter gives "".
     */
    public String parseRoomId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url.trim());
        String roomId = uri.getQueryParameter("roomid");
        if (roomId == null) {
            roomId = uri.getQueryParameter("roomId");
        }
        return roomId == null ? "" : roomId;
    }

    public void login(String roomId, String userName, String password) {
        LiveManager.getInstance().login(roomId, userName, password);
    }

    public void loginReplay(String roomId, String userName, String password) {
        ReplayManager.getInstance().login(roomId, userName, password);
    }
}
