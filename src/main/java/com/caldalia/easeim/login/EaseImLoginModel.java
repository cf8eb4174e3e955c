/*
 * Passes login requests to LoginRepository and funnels each request's LiveData result into one
 * MediatorLiveData, so observers of getLoginResult keep a single subscription across repeated
 * attempts.
 */
package com.caldalia.easeim.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.hyphenate.easeui.domain.EaseUser;
import com.caldalia.easeim.model.Resource;
import com.caldalia.easeim.repository.LoginRepository;

public class EaseImLoginModel extends AndroidViewModel {

    private LoginRepository repository = new LoginRepository();
    private MediatorLiveData<Resource<EaseUser>> loginResult = new MediatorLiveData<>();
    /**
     * Source currently attached to loginResult, kept so the next login call can remove it.
     */
    private LiveData<Resource<EaseUser>> currentLoginSource;

    public EaseImLoginModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call adds its repository result as the source; the earlier source is removed first, so
     * only the latest request's results reach loginResult.
     */
    public void login(String username, String pwd, boolean isPwLogin) {
        LiveData<Resource<EaseUser>> invokeResult =  repository.login(username, pwd, isPwLogin);
        if (currentLoginSource != null) {
            loginResult.removeSource(currentLoginSource);
        }
        currentLoginSource = invokeResult;
        loginResult.addSource(invokeResult, result -> postResult(result));
    }

    private void postResult(Resource<EaseUser> result) {
        // setValue rather than postValue fits here because MediatorLiveData delivers source
        // callbacks on the main thread, so the value is set synchronously.
        loginResult.setValue(result);
    }


    public LiveData<Resource<EaseUser>> getLoginResult(){
        return loginResult;
    }

}
