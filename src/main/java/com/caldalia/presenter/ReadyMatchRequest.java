/*
 * Asks the server for the next mock test in a column, given its FourColumnId, and passes the
 * ReadyMatchInfo reply to the view. Unlike most requests in this package it does not show a
 * loading state before sending. The subscription is scheduled through SchedulerTransformer and
 * bound to the view's lifecycle with AutoDispose, so the view must be a LifecycleOwner.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ReadyMatchInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class ReadyMatchRequest {
    BaseView<ReadyMatchInfo> view;
    public ReadyMatchRequest(BaseView<ReadyMatchInfo> view){
        this.view = view;
    }

    public void loadReadyMatch(final int requestId,int fourColumnId){
        Map<String,Object> map = new HashMap<>();
        map.put("FourColumnId",fourColumnId);
        App.apiService(ApiService.class)
                .getNextMockTest(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<ReadyMatchInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<ReadyMatchInfo> readyMatchInfoBaseModel) {
                        // A code of 1 delivers the data; any other code shows the server's
                        // message, and loading is left untouched on this path.
                        if (readyMatchInfoBaseModel.code==1){
                            view.onResult(requestId,readyMatchInfoBaseModel.data);
                        }else{
                            view.showError(readyMatchInfoBaseModel.message);
                        }
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // The view gets a null result under the same requestId, then the message.
                        view.onResult(requestId,(ReadyMatchInfo) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
