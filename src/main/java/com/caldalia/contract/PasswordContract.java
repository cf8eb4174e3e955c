/*
 * Declares the callbacks for the change-password screen: a loading toggle, the result, a toast and
 * an error message.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYZhaoHuiPassword;

/**
 * 旧版修改密码页（ZYUpdatePasswordActivity）的 View 接口
 */
public class PasswordContract {
    public interface PasswordView {
        void showLoading();

        void hideLoading();

        void onSuccess(ZYZhaoHuiPassword result);

        void showToast(String message);

        void showError(String message);
    }
}
