/*
 * Requests the change list from ApiService with an empty parameter map and ties the subscription
 * to the view's lifecycle through AutoDispose, so the stream is disposed when the owner's scope
 * ends. The view is cast to LifecycleOwner, so the object passed in has to be one. Of the three
 * callbacks, only onMessage calls the view, and it passes null with the request code.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ZYMyBanZhuRenIfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;

public class ClassTeacherPresenter {
    BaseView view;

    public ClassTeacherPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * No loading indicator is shown or hidden here, unlike the other presenters in this package.
     */
    public void loadClassTeacher(final int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        App.apiService(ApiService.class)
                .getXgsChangeList(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        (LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<BaseModel<ZYMyBanZhuRenIfo>>(new BaseCallback<BaseModel<ZYMyBanZhuRenIfo>>() {
                    @Override
                    public void onSuccess(BaseModel<ZYMyBanZhuRenIfo> zyMyBanZhuRenIfoBaseModel) {

                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // requestCode is passed back unchanged, so the view can match this null
                        // result to the call that caused it.
                        view.onResult(requestCode, null);
                    }
                }));
    }
}
