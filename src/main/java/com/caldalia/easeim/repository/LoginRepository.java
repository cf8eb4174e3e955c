/*
 * Logs in with either a password or a token through one shared callback and reports the outcome as
 * LiveData of Resource: loading at once, then success with the signed-in user or error with the
 * SDK code and message.
 */
package com.caldalia.easeim.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldalia.easeim.model.Resource;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Logs in to the EaseIM server.
 */
public class LoginRepository {

    /**
     * isPwLogin is true for a password; otherwise pwd is an access token.
     */
    public LiveData<Resource<EaseUser>> login(final String userName, String pwd, boolean isPwLogin) {
        final MutableLiveData<Resource<EaseUser>> result = new MutableLiveData<>();
        result.setValue(Resource.<EaseUser>loading(null));
        EMCallBack callBack = new EMCallBack() {
            @Override
            public void onSuccess() {
                // Conversations are loaded into memory before success is posted, so an observer
                // reacting to success already finds them in the chat manager.
                EMClient.getInstance().chatManager().loadAllConversations();
                // The user is built from the client's current user, not from the userName
                // argument.
                result.postValue(Resource.success(new EaseUser(EMClient.getInstance().getCurrentUser())));
            }

            @Override
            public void onError(int code, String error) {
                result.postValue(Resource.<EaseUser>error(code, error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        if (isPwLogin) {
            EMClient.getInstance().login(userName, pwd, callBack);
        } else {
            EMClient.getInstance().loginWithToken(userName, pwd, callBack);
        }
        return result;
    }
}
