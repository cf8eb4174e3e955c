/*
 * Sends the user name and password to Android.Users.Login and hands a successful ZYLogin to
 * LoginView; no stored session values are sent. login shows loading, and each callback hides it
 * first.
 */
package com.caldalia.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYLogin;
import com.caldalia.config.ApiService;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.LoginContract;

/**
 * 旧版登录（ZYLoginActivity）：用户名和密码登录。Result "false" 时只提示 errMsg。
 */
public class ZYLoginPresenter {
    private final LoginContract.LoginView view;
    private final String userName;
    private final String password;

    /**
     * context is the caller's screen; it is the same object as the view for ZYLoginActivity.
     */
    public ZYLoginPresenter(Context context, LoginContract.LoginView view, String userName, String password) {
        this.view = view;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Each call sends a new request with the credentials fixed at construction.
     */
    public void login() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserName", userName);
        params.addString("PassWord", password);
        App.apiService(ApiService.class)
                .queryLogin("Android.Users.Login", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYLogin>applySchedulers())
                .subscribe(new AspxObserver<ZYLogin>() {
                    @Override
                    protected void onReply(ZYLogin login) {
                        view.hideLoading();
                        // Only Result "false" blocks success and errCode is never read, so a reply
                        // with a null Result goes to onLoginSuccess.
                        if ("false".equalsIgnoreCase(login.getResult())) {
                            // Reads errMsg and falls back to the fixed login-failure text when it
                            // is null or empty.
                            view.showToast(TextUtils.isEmpty(login.geterrMsg()) ? "登录失败" : login.geterrMsg());
                        } else {
                            view.onLoginSuccess(login);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }
}
