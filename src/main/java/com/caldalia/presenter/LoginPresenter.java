/*
 * Sends the xyCode value, phone number and password to the register endpoint and passes the
 * returned user info to the view under the caller's request code. A loading state wraps the
 * request, and the subscription is bound to the view's lifecycle via AutoDispose.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.UserInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter {
    BaseView<UserInfo> view;

    public LoginPresenter(BaseView<UserInfo> view) {
        this.view = view;
    }

    public void login(final int requestCode, String xyCode, String phone, String pwd) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("XiaoYanMa", xyCode);
        params.put("UserName", phone);
        params.put("Password", pwd);
        // These two entries are fixed strings sent with every call, and callers cannot change
        // them.
        params.put("LikeClass", "1414");
        params.put("RegisterType", "0");
        App.apiService(ApiService.class)
                .register(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UserInfo> userInfoBaseModel) {
                        // Here loading is hidden first, before the result or the error is shown.
                        view.hideLoading();
                        // Code 1 delivers the user data. Any other code shows the message and
                        // delivers nothing.
                        if (userInfoBaseModel.code == 1) {
                            view.onResult(requestCode, userInfoBaseModel.data);
                        } else {
                            view.showError(userInfoBaseModel.message);
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // On this path the view gets null user data, followed by the message text.
                        view.onResult(requestCode, null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
