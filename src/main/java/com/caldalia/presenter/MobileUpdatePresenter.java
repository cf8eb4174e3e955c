/*
 * Sends a new phone number and its SMS verification code to the Android.Users.UpdateMobile method,
 * together with the three session values read from AppPrefs, and reports the outcome to the
 * LoadingView. Each submit call shows the loading state first, and both callbacks hide it before
 * any other view call, so the indicator is cleared on every path that reaches a callback.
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
import com.caldalia.contract.UpdateMobileContract;

/**
 * 旧版修改绑定手机号（ZYUpdateUserMobileActivity）：新手机号和短信验证码。
 * errCode "100" goes to showError; Result "false" to showMessage.
 */
public class MobileUpdatePresenter {
    /**
     * Mobile and code are fixed at construction, so a different number or code needs a new
     * presenter.
     */
    private final String mobile;
    private final String code;
    private final UpdateMobileContract.LoadingView view;

    public MobileUpdatePresenter(String mobile, String code, UpdateMobileContract.LoadingView view) {
        this.mobile = mobile;
        this.code = code;
        this.view = view;
    }

    /**
     * Builds the JSON parameters and subscribes once per call; nothing stops a second call from
     * sending a second request.
     */
    public void submit() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addString("Mobile", mobile);
        params.addString("JiaoYanMa", code);
        App.apiService(ApiService.class)
                .queryAccount("Android.Users.UpdateMobile", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers())
                .subscribe(new AspxObserver<ZYZhaoHuiPassword>() {
                    @Override
                    protected void onReply(ZYZhaoHuiPassword result) {
                        view.hideLoading();
                        // errCode is checked before Result, so a reply with errCode "100" goes to
                        // showError even when Result is "false".
                        if ("100".equals(result.geterrCode())) {
                            view.showError(result.getMessage());
                        } else if ("false".equalsIgnoreCase(result.getResult())) {
                            // A null or empty Message falls back to the fixed failure text, so the
                            // toast is never blank.
                            view.showMessage(TextUtils.isEmpty(result.getMessage()) ? "修改失败" : result.getMessage());
                        } else {
                            view.onMobileUpdated(result);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showMessage(message);
                    }
                });
    }
}
