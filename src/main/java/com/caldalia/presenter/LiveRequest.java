/*
 * Wraps two live-class calls for one BaseView. loadLives fetches a page of LiveInfo from
 * ApiService.getLiveClassList, and updateLiveType sends a LiveId and TypeId to
 * ApiService.registerLive. Each call shows the loading state and binds the request to the view's
 * lifecycle through AutoDispose. It then answers through onResult with the caller's request id, or
 * through showError. Because the view is a raw BaseView, one instance can receive both the
 * List<LiveInfo> and the Object result and must tell them apart by request id.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.LiveInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRequest {
    /**
     * Raw type, so onResult accepts both result types used below. Each method casts it to
     * LifecycleOwner for AutoDispose.
     */
    BaseView callback;

    public LiveRequest(BaseView callback) {
        this.callback = callback;
    }



    /**
     * Paging is left to the caller: pageIndex and pageSize are sent unchanged. ContainsCC is fixed
     * at the string "1".
     */
    public void loadLives(int requestCode, String userGroupId, String examId, String isGongKai, int pageIndex, int pageSize) {
        callback.showLoading();
        Map<String ,Object> params=new HashMap<>();
        params.put("UserGroupId",userGroupId);
        params.put("ExamId",examId);
        params.put("IsGongKai",isGongKai);
        params.put("PageIndex",pageIndex);
        params.put("PageSize",pageSize);
        params.put("ContainsCC","1");
        App.apiService(ApiService.class).getLiveClassList(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<LiveInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<LiveInfo>> data) {
                        // This branch forwards data.data without checking data.code and does not
                        // call showError. A response with any code therefore reaches onResult,
                        // possibly with a null list.
                        callback.onResult(requestCode,data.data);
                        callback.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        callback.onResult(requestCode,null);
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }

    public void updateLiveType(int requestId, String liveId,String typeId) {
        callback.showLoading();

        Map<String ,Object> params=new HashMap<>();
        params.put("LiveId",liveId);
        params.put("TypeId",typeId);

        App.apiService(ApiService.class).registerLive(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<Object>>() {
                    @Override
                    public void onSuccess(BaseModel<Object> data) {
                        // Only code 1 forwards data.data. Other codes show the server's message.
                        if(data.code==1){
                            callback.onResult(requestId,data.data);
                        }else{
                            callback.showError(data.message);
                        }
                        callback.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // A fresh Object is passed instead of null, so the view gets a non-null
                        // result here, followed by showError.
                        callback.onResult(requestId,new Object());
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }
}
