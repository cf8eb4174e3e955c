package com.caldalia.easeim.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldalia.easeim.model.Resource;
import com.hyphenate.chat.EMClient;

/**
 * Start-up check of the IM session: success (after loading the local conversations) when a user
 * is still signed in from before, an error otherwise.
 */
public class EaseImSplashViewModel extends AndroidViewModel {

    public EaseImSplashViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Resource<Boolean>> getLoginData() {
        MutableLiveData<Resource<Boolean>> loginData = new MutableLiveData<>();
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().chatManager().loadAllConversations();
            loginData.setValue(Resource.success(true));
        } else {
            loginData.setValue(Resource.<Boolean>error(-1, "未登录"));
        }
        return loginData;
    }
}
