/*
 * Requests a String for one exam from ApiService.getDataReport and passes it, or an error message,
 * to the BaseView supplied at construction. The loading state is shown around the call.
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

public class ExamWebUrlRequest {
    BaseView<String> callback;

    public ExamWebUrlRequest(BaseView<String> callback) {
        this.callback = callback;
    }

    public void loadExamWebUrl(int requestCode, String examId) {
        callback.showLoading();
        // Both values are Strings: examId as given, and WebType fixed at "1" on every call.
        Map<String,String> params= new HashMap<>();
        params.put("ExamId",examId);
        params.put("WebType","1");
        // The subscription is bound through AutoDispose to the view cast as LifecycleOwner, so
        // callbacks stop once the view's lifecycle scope ends.
        App.apiService(ApiService.class)
                .getDataReport(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> data) {
                        // Code 1 forwards data.data as is, even if it is null. Other codes show
                        // data.message instead.
                        if(data.code==1){
                            callback.onResult(requestCode,data.data);
                        }else{
                            callback.showError(data.message);
                        }
                        callback.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // The view receives null before the error text, so a null String must be
                        // handled wherever onResult reads it.
                        callback.onResult(requestCode,null);
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }
}
