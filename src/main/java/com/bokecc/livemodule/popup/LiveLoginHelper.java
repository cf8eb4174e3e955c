package com.bokecc.livemodule.popup;

import android.content.Context;

import com.bokecc.livemodule.live.LiveManager;
import com.bokecc.livemodule.replay.ReplayManager;

/**
 * Looks after a CC login still running: tells whether one is pending and cancels it (the login
 * listeners get onLoginCancelled).
 */
public class LiveLoginHelper {
    public LiveLoginHelper(Context context) {
    }

    public boolean isLoginInProgress() {
        return LiveManager.getInstance().isLoginInProgress() || ReplayManager.getInstance().isLoginInProgress();
    }

    public void cancelLogin() {
        LiveManager.getInstance().cancelLogin();
        ReplayManager.getInstance().cancelLogin();
    }
}
