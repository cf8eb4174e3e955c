package com.caldalia.easeim;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-side EaseIM helper: login state, the signed-in user's settings and the user profiles the
 * EaseUI kit shows (names and avatars).
 */
public class EaseImHelper2 {
    private static EaseImHelper2 instance;
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private final CurrentUser currentUser = new CurrentUser();

    private EaseImHelper2() {
        // The EaseUI kit and the IM client are set up on the helper's first use.
        EaseIM.getInstance().init(com.caldalia.base.App.getInstance().getApplication(), null);
    }

    public static synchronized EaseImHelper2 getInstance() {
        if (instance == null) {
            instance = new EaseImHelper2();
        }
        return instance;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public CurrentUser getCurrentUser() {
        return currentUser;
    }

    public void setAutoLogin(boolean autoLogin) {
        EMClient.getInstance().getOptions().setAutoLogin(autoLogin);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    /**
     * Settings of the signed-in IM user.
     */
    public static class CurrentUser {
        /**
         * Whether chat history is fetched from the server (message roaming).
         */
        private boolean roaming;

        public boolean isRoaming() {
            return roaming;
        }
    }

    /**
     * Keeps the signed-in user's and the contacts' names and avatars, and hands them to the kit as
     * its user provider.
     */
    public static class UserProfileManager implements EaseUserProfileProvider {
        private final Map<String, EaseUser> contacts = new HashMap<>();
        private String currentNickName;
        private String currentAvatar;

        UserProfileManager() {
            EaseIM.getInstance().setUserProvider(this);
        }

        public synchronized void setCurrentUserNickName(String nickName) {
            currentNickName = nickName;
        }

        public synchronized void setCurrentUserAvatar(String avatar) {
            currentAvatar = avatar;
        }

        public synchronized void saveContactList(List<EaseUser> users) {
            contacts.clear();
            if (users != null) {
                for (EaseUser user : users) {
                    contacts.put(user.getUsername(), user);
                }
            }
        }

        @Override
        public synchronized EaseUser getUser(String username) {
            if (username != null && username.equals(EMClient.getInstance().getCurrentUser())) {
                EaseUser user = new EaseUser(username);
                user.setNickname(currentNickName);
                user.setAvatar(currentAvatar);
                return user;
            }
            return contacts.get(username);
        }
    }
}
