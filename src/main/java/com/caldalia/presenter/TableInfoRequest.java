/*
 * Sends a TableId to the server through the clickAd endpoint and reports the string reply to the
 * view. It shows loading first, builds the request parts, schedules through SchedulerTransformer
 * and binds the subscription with AutoDispose to the view's lifecycle, so the view must be a
 * LifecycleOwner. A code of 1 passes the data to view.onResult under the caller's requestId; other
 * codes show the server's message.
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

public class TableInfoRequest {
    BaseView view;
    public TableInfoRequest(BaseView view){
        this.view = view;
    }

    public void loadTable(final int requestId,String tableId){
        view.showLoading();
        Map<String,Object> map = new HashMap<>();
        // The id goes in as the caller's string, with no parsing or check.
        map.put("TableId",tableId);

        App.apiService(ApiService.class)
                .clickAd(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> stringBaseModel) {
                        if (stringBaseModel.code==1){
                            view.onResult(requestId,stringBaseModel.data);
                        }else{
                            view.showError(stringBaseModel.message);
                        }
                        // Loading is hidden after either branch of the reply.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // A null string under the same requestId marks the request as finished
                        // without data.
                        view.onResult(requestId,(String) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));

    }
}
