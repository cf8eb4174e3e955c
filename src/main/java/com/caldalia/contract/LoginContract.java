/*
 * Declares the callbacks for the login screen: a loading toggle, the successful login reply and a
 * toast.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYLogin;

/**
 * 旧版登录页（ZYLoginActivity）的 View 接口
 */
public class LoginContract {
    public interface LoginView {
        void showLoading();

        void hideLoading();

        void onLoginSuccess(ZYLogin login);

        void showToast(String msg);
    }
}
