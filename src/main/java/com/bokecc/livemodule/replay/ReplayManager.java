package com.bokecc.livemodule.replay;

import com.bokecc.livemodule.login.LoginListener;
import com.bokecc.livemodule.login.LoginType;
import com.bokecc.sdk.mobile.live.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The CC replay of this module: logs in through DWLiveReplay and tells the login listeners.
 */
public class ReplayManager {
    private static ReplayManager instance;

    private final List<LoginListener> loginListeners = new ArrayList<>();
    private boolean loggingIn;
    private boolean cancelled;
    private int loginGeneration;

    public static synchronized ReplayManager getInstance() {
        if (instance == null) {
            instance = new ReplayManager();
        }
        return instance;
    }

    public void addLoginListener(LoginListener listener) {
        if (!loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    public void login(String roomId, String userName, String password) {
        loggingIn = true;
        cancelled = false;
        final int generation = ++loginGeneration;
        DWLiveReplay.getInstance().startLogin(roomId, userName, password, new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(String recordId) {
                if (generation != loginGeneration) {
                    return;
                }
                loggingIn = false;
                if (cancelled) {
                    return;
                }
                for (LoginListener listener : new ArrayList<>(loginListeners)) {
                    listener.onLoginResult(LoginType.REPLAY);
                }
            }

            @Override
            public void onException(DWLiveException e) {
                if (generation != loginGeneration) {
                    return;
                }
                loggingIn = false;
                if (cancelled) {
                    return;
                }
                for (LoginListener listener : new ArrayList<>(loginListeners)) {
                    listener.onLoginMessage("回放登录失败：" + e.getMessage());
                }
            }
        });
    }

    public boolean isLoginInProgress() {
        return loggingIn;
    }

    public void cancelLogin() {
        if (!loggingIn) {
            return;
        }
        loggingIn = false;
        cancelled = true;
        for (LoginListener listener : new ArrayList<>(loginListeners)) {
            listener.onLoginCancelled();
        }
    }

    /** The recording logged into; null before a login. */
    public String getRecordId() {
        return DWLiveReplay.getInstance().getRecordId();
    }
}
