/*
 * Handles the account removal checks. loadCount queries the server about the current user, and
 * verifyMobile sends a phone number and code to the delete-user endpoint. loadCount builds its
 * callback first so that an anonymous BaseModelObserver subclass can call it directly from onNext
 * with the whole BaseModel. verifyMobile reports success through onError2 with the response data,
 * and the message path through onResult with 1. Both methods show loading at the start and hide it
 * on every path except onError.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class MobileVerifyPresenter {

    BaseView view;

    public MobileVerifyPresenter(BaseView<Integer> view) {
        this.view = view;
    }

    public void loadCount(final int position){
        view.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // The callback is kept in a final local so the overriding onNext below can reach it. It is
        // also passed to the BaseModelObserver constructor.
        final BaseCallback<BaseModel<Integer>> callback = new BaseCallback<BaseModel<Integer>>() {

                    @Override
                    public void onSuccess(BaseModel<Integer> result) {
                        // The view gets the whole BaseModel, not result.data, so it reads the code
                        // itself. The fixed failure text is shown only when the reply itself is
                        // null.
                        if(result!=null){
                            view.onResult(position,result);
                        }else{
                            view.showError("数据获取失败");
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        view.onResult(position,null);
                        view.showError(message);
                        view.hideLoading();
                    }
                };
        App.apiService(ApiService.class).checkUserId(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                // Every reply reaches onSuccess whatever its code: SettingActivity offers the
                // write-off on a code other than 1.
                .subscribe(new BaseModelObserver(callback) {
                    @Override
                    public void onNext(Object model) {
                        // The unchecked cast assumes the stream emits BaseModel<Integer>. This
                        // override hands each value straight to onSuccess and never calls the
                        // superclass onNext.
                        callback.onSuccess((BaseModel<Integer>) model);
                    }
                });
    }

    /**
     * telephone and yzm are sent as the Mobile and Code parts.
     */
    public void verifyMobile(final int position, String telephone, String yzm){
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile",telephone);
        params.put("Code",yzm);
        App.apiService(ApiService.class).deleteUser(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<String>>() {

                    @Override
                    public void onSuccess(BaseModel<String> result) {
                        // onError2 takes position as its int argument and the server's data string
                        // as its text, then the message is shown.
                        view.onError2(position,result.data);
                        view.showError(result.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // The message path reports the constant 1 through onResult before it shows
                        // the message.
                        view.onResult(position,1);
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }
}
