// Stand-in for the EaseIM (Hyphenate) SDK's EMClient (io.hyphenate:hyphenate-chat 3.9.2). The served
// client does its work in Android native libraries that cannot run here. This one keeps the
// signed-in IM user and hands out the chat manager, which keeps conversations in memory. There is
// no IM server, so nothing reaches another device.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static EMClient instance;

    private Context context;
    private EMOptions options = new EMOptions();
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMTranslationManager translationManager = new EMTranslationManager();

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        if (options != null) {
            this.options = options;
        }
    }

    public Context getContext() {
        return context;
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMTranslationManager translationManager() {
        return translationManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            currentUser = username;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** A token login; with no IM server the token is not checked, as the password is not. */
    public void loginWithToken(String username, String token, EMCallBack callback) {
        login(username, token, callback);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
