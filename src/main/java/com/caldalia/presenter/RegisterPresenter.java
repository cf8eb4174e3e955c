/*
 * Sends the phone number, SMS code, password and chosen directory Ids to Android.Users.Register
 * without session values, and passes the reply through unchecked. onRequestStart and
 * onRequestFinish bracket the call, and transport failures go to onRegisterError.
 */
package com.caldalia.presenter;

import com.caldalia.base.App;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.config.ApiService;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.RegisterContract;

/**
 * 旧版注册（ZYRegisterActivity）：手机号、短信验证码、密码和感兴趣课程的目录 Id。
 * The reply goes to onRegisterResult as is; the screen reads Result and errCode.
 */
public class RegisterPresenter {
    private final String mobile;
    private final String code;
    private final String password;
    /**
     * dirIds is one string that the presenter sends as given, without splitting or checking it.
     */
    private final String dirIds;
    private final RegisterContract.RegisterView view;

    public RegisterPresenter(String mobile, String code, String password, String dirIds,
                             RegisterContract.RegisterView view) {
        this.mobile = mobile;
        this.code = code;
        this.password = password;
        this.dirIds = dirIds;
        this.view = view;
    }

    /**
     * Each call issues a new request, and onRequestFinish always runs before the result or error
     * callback.
     */
    public void register() {
        view.onRequestStart();
        RequestParams params = new RequestParams();
        params.addString("Mobile", mobile);
        params.addString("JiaoYanMa", code);
        params.addString("PassWord", password);
        params.addString("DirIds", dirIds);
        App.apiService(ApiService.class)
                .queryAccount("Android.Users.Register", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers())
                .subscribe(new AspxObserver<ZYZhaoHuiPassword>() {
                    @Override
                    protected void onReply(ZYZhaoHuiPassword result) {
                        view.onRequestFinish();
                        // There is no Result or errCode check here, so a rejected registration
                        // reaches onRegisterResult the same way a success does.
                        view.onRegisterResult(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.onRequestFinish();
                        view.onRegisterError(message);
                    }
                });
    }
}
