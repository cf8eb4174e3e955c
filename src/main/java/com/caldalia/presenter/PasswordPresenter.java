/*
 * Posts the old, new and confirmation passwords with the stored session values to
 * Android.Users.UpdatePassWord and routes the reply to PasswordView. updatePassword shows loading,
 * builds the parameters and subscribes. Each callback hides loading before it shows a toast, an
 * error or the success result.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.PasswordContract;

/**
 * 旧版修改密码（ZYUpdatePasswordActivity）：原密码、新密码、确认密码。
 * errCode "100" (signed out elsewhere) goes to showError; Result "false" to showToast.
 */
public class PasswordPresenter {
    /**
     * All three passwords are sent as given, and this class does not compare the new password with
     * the confirmation, so any such check must happen before construction.
     */
    private final String oldPassword;
    private final String newPassword;
    private final String confirmPassword;
    private final PasswordContract.PasswordView view;

    public PasswordPresenter(String oldPassword, String newPassword, String confirmPassword,
                             PasswordContract.PasswordView view) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.view = view;
    }

    /**
     * Each call issues a separate request; there is no guard against repeat calls.
     */
    public void updatePassword() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addString("OldPassWord", oldPassword);
        params.addString("NewPassWord", newPassword);
        params.addString("ConfirmPassWord", confirmPassword);
        App.apiService(ApiService.class)
                .queryAccount("Android.Users.UpdatePassWord", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers())
                .subscribe(new AspxObserver<ZYZhaoHuiPassword>() {
                    @Override
                    protected void onReply(ZYZhaoHuiPassword result) {
                        view.hideLoading();
                        // The order is errCode "100" first, then Result "false" compared without
                        // case, so "FALSE" also fails; anything else, including a null Result, is
                        // treated as success.
                        if ("100".equals(result.geterrCode())) {
                            view.showError(result.getMessage());
                        } else if ("false".equalsIgnoreCase(result.getResult())) {
                            // With a null or empty Message, the fixed failure text is shown
                            // instead.
                            view.showToast(TextUtils.isEmpty(result.getMessage()) ? "修改失败" : result.getMessage());
                        } else {
                            view.onSuccess(result);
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
