/*
 * Asks ApiService.getSmsCode to send a code to a mobile number. The returned MessageCodeInfo, or
 * an error, goes to the BaseView given at construction, and the loading state is shown for the
 * length of the call.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.MessageCodeInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class MessageCodeRequest {
    BaseView<MessageCodeInfo> callback;

    public MessageCodeRequest(BaseView<MessageCodeInfo> callback) {
        this.callback = callback;
    }


    /**
     * type is sent unchanged as Type next to Mobile. requestCode is only echoed back to onResult.
     */
    public void sendMessageCode(int requestCode, String mobile, int type) {
        callback.showLoading();
        Map<String,Object> params= new HashMap<>();
        params.put("Mobile",mobile);
        params.put("Type",type);
        // The view is cast to LifecycleOwner so that AutoDispose can end the subscription with the
        // view's lifecycle.
        App.apiService(ApiService.class).getSmsCode(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<MessageCodeInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<MessageCodeInfo> data) {
                        // Loading is hidden before anything else, so the view's result and message
                        // handlers run with the indicator already gone.
                        callback.hideLoading();
                        if(data.code==1){
                            callback.onResult(requestCode,data.data);
                        }
                        callback.showError(data.message);
                    }

                    @Override
                    public void onMessage(String msg) {
                        // An empty MessageCodeInfo is passed instead of null, so the view gets an
                        // object whose fields hold only their defaults.
                        callback.onResult(requestCode,new MessageCodeInfo());
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }
}
