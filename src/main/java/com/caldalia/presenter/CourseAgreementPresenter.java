/*
 * Fetches a single course agreement and passes it to the view. Unlike the list loaders, success is
 * judged by whether data is present, not by result.code, and the text is read through
 * getMessage(). The view is cast to LifecycleOwner for AutoDispose. showLoading is paired with
 * hideLoading on both the success path and the message path.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.CourseAgreementInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;

public class CourseAgreementPresenter {

    BaseView view;

    public CourseAgreementPresenter(BaseView<CourseAgreementInfo> view) {
        this.view = view;
    }

    public void loadCourseAgreement(final int position){
        view.showLoading();
        final HashMap<String, Object> params = new HashMap<>();
        App.apiService(ApiService.class).getUserAgreement(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<CourseAgreementInfo>>() {

                    @Override
                    public void onSuccess(BaseModel<CourseAgreementInfo> result) {
                        // Any non-null data object is shown whatever result.code says; a null one
                        // shows the server message instead. Example: a reply with code 0 and data
                        // present still reaches onResult.
                        if(result.data!=null){
                            view.onResult(position,result.data);
                        }else{
                            view.showError(result.getMessage());
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // null goes to onResult first, then the message, and hideLoading closes
                        // the indicator last.
                        view.onResult(position,null);
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }
}
