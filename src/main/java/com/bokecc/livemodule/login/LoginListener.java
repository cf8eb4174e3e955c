package com.bokecc.livemodule.login;

/**
 * Told how a CC room login ended: logged in (onLoginResult), failed with a message to show
 * (onLoginMessage), or cancelled.
 */
public interface LoginListener {
    void onLoginResult(LoginType type);

    void onLoginMessage(String msg);

    void onLoginCancelled();
}
