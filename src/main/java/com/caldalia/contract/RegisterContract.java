/*
 * Declares the callbacks for the registration screen: request start and finish, the result, and an
 * error message.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYZhaoHuiPassword;

/**
 * 旧版注册页（ZYRegisterActivity）的 View 接口
 */
public class RegisterContract {
    public interface RegisterView {
        void onRequestStart();

        void onRequestFinish();

        void onRegisterResult(ZYZhaoHuiPassword result);

        void onRegisterError(String msg);
    }
}
