/*
 * Fetches the server time with no request parameters and passes it to the view under the caller's
 * request code. A loading indicator wraps the request, and the subscription ends with the view's
 * lifecycle.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ServerTimeInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;

public class ServerTimePresenter {
    /**
     * This is a raw BaseView, so onResult takes the ServerTimeInfo without a type check. The same
     * object must also be a LifecycleOwner for the cast below.
     */
    BaseView view;

    public ServerTimePresenter(BaseView view) {
        this.view = view;
    }

    /**
     * requestCode is not declared final but is never reassigned, so the anonymous callback can
     * still capture it.
     */
    public void loadServerTime(int requestCode) {
        view.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        App.apiService(ApiService.class)
                .getServerTime(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<ServerTimeInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<ServerTimeInfo> serverTimeInfoBaseModel) {
                        // Code 1 gives the time data to the view. Any other code shows the
                        // message.
                        if (serverTimeInfoBaseModel.code == 1) {
                            view.onResult(requestCode, serverTimeInfoBaseModel.data);
                        } else {
                            view.showError(serverTimeInfoBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // The view receives null, then the message, and then the indicator is
                        // hidden.
                        view.onResult(requestCode, null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
