/*
 * Resets a forgotten password using a verification code, and changes a password, each in one
 * server call whose reply data is UserInfo. Both show loading, build a field map, send it as
 * request parts, schedule through SchedulerTransformer and bind the subscription to the view's
 * lifecycle with AutoDispose, so the view must be a LifecycleOwner. On a reply, loading is hidden
 * first; then a code of 1 passes the UserInfo to view.onResult under the caller's requestId.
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

public class UserAccountRequest {
    BaseView view;
    public UserAccountRequest(BaseView view){
        this.view = view;
    }

    /**
     * The field keys differ from changePassword: "JiaoYanMa" and "PassWord" here against
     * "XiaoYanMa" and "Password" there, so each keeps the spelling its own endpoint is sent.
     */
    public void resetPassword(final int requestId, String messageCode, String mobile, String password){
        view.showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("JiaoYanMa",messageCode);
        map.put("Mobile",mobile);
        map.put("PassWord",password);

        App.apiService(ApiService.class)
                .resetPassword(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UserInfo> userInfoBaseModel) {
                        // Hiding loading before the result means the view's busy state is already
                        // cleared when onResult runs.
                        view.hideLoading();
                        if (userInfoBaseModel.code==1){
                            view.onResult(requestId,userInfoBaseModel.data);
                        }
                        view.showError(userInfoBaseModel.message);
                    }

                    @Override
                    public void onError(int status, String err) {
                    }

                    @Override
                    public void onMessage(String msg) {
                        // A null UserInfo under the same requestId marks the reset as finished
                        // without data.
                        view.onResult(requestId,(UserInfo) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));

    }


    public void changePassword(final int requestId,String code,String username,String password){
        view.showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("XiaoYanMa",code);
        map.put("UserName",username);
        map.put("Password",password);
        App.apiService(ApiService.class).updateUserPassword(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UserInfo> userInfoBaseModel) {
                        view.hideLoading();
                        if (userInfoBaseModel.code==1){
                            view.onResult(requestId,userInfoBaseModel.data);
                        }else if (userInfoBaseModel.code == 300){
                            view.onResult(-1,(UserInfo) null);
                            view.showError("请设置为英文，数字，符号两种及以上组合");
                        } else{
                            view.showError(userInfoBaseModel.message);
                        }
                    }

                    @Override
                    public void onError(int status, String err) {
                    }

                    @Override
                    public void onMessage(String msg) {
                        // A null UserInfo under the caller's requestId marks the change as
                        // finished without data, followed by the message and hidden loading.
                        view.onResult(requestId,(UserInfo) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));

    }
}
