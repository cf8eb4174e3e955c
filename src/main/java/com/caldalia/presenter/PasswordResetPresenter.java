/*
 * Sends the user name, SMS code and new password to Android.Users.ZhaoHuiMiMa without the stored
 * session values that the other account presenters add. It does no reply checking of its own:
 * onLoadStart and onLoadEnd bracket the request, every parsed reply is passed straight through,
 * and only transport failures reach showError.
 */
package com.caldalia.presenter;

import com.caldalia.base.App;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.config.ApiService;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.PasswordResetContract;

/**
 * 旧版找回密码（ZYZhaoHuiPasswordActivity）：用户名（手机号）、短信验证码和新密码。
 * The reply goes to onResetResult as is; the screen reads Result and errCode.
 */
public class PasswordResetPresenter {
    private final String userName;
    private final String code;
    private final String password;
    private final PasswordResetContract.PasswordResetView view;

    public PasswordResetPresenter(String userName, String code, String password,
                                  PasswordResetContract.PasswordResetView view) {
        this.userName = userName;
        this.code = code;
        this.password = password;
        this.view = view;
    }

    /**
     * onLoadEnd runs in both callbacks before the result or error is delivered, so the view can
     * assume loading has ended when it handles either one.
     */
    public void submit() {
        view.onLoadStart();
        RequestParams params = new RequestParams();
        params.addString("UserName", userName);
        params.addString("JiaoYanMa", code);
        params.addString("PassWord", password);
        App.apiService(ApiService.class)
                .queryAccount("Android.Users.ZhaoHuiMiMa", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers())
                .subscribe(new AspxObserver<ZYZhaoHuiPassword>() {
                    @Override
                    protected void onReply(ZYZhaoHuiPassword result) {
                        view.onLoadEnd();
                        // There is no errCode or Result check here, so the view must treat a reply
                        // with Result "false" as a failure itself.
                        view.onResetResult(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.onLoadEnd();
                        view.showError(message);
                    }
                });
    }
}
