/*
 * Declares the callbacks for the password recovery screen: start and end of loading, the reset
 * result and an error message.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYZhaoHuiPassword;

/**
 * 旧版找回密码页（ZYZhaoHuiPasswordActivity）的 View 接口
 */
public class PasswordResetContract {
    public interface PasswordResetView {
        void onLoadStart();

        void onLoadEnd();

        void onResetResult(ZYZhaoHuiPassword result);

        void showError(String errorMessage);
    }
}
