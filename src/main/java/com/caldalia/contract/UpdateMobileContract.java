/*
 * Declares the callbacks for the change-mobile screen: a loading toggle, the update result, a
 * message and an error.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYZhaoHuiPassword;

/**
 * 旧版修改手机号页（ZYUpdateUserMobileActivity）的 View 接口
 */
public class UpdateMobileContract {
    public interface LoadingView {
        void showLoading();

        void hideLoading();

        void onMobileUpdated(ZYZhaoHuiPassword result);

        void showMessage(String message);

        void showError(String message);
    }
}
