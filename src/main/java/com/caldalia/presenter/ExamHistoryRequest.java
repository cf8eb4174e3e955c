/*
 * Fetches a list of ExamHistoryInfo for one FourColumnId through ApiService.getExamPaperCount and
 * hands the outcome to the BaseView passed to the constructor. Each call shows the loading state
 * and sends the request bound to the view's lifecycle. It then reports either a result or an error
 * message and hides the loading state.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ExamHistoryInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamHistoryRequest {
    /**
     * Receives the loading, result and error calls. loadExamHistory casts it to LifecycleOwner, so
     * a view that does not implement that interface throws ClassCastException after showLoading
     * has already run.
     */
    BaseView<List<ExamHistoryInfo>> callback;

    public ExamHistoryRequest(BaseView<List<ExamHistoryInfo>> callback) {
        this.callback = callback;
    }

    /**
     * requestId is not sent to the server. It is echoed to onResult so that a view running several
     * requests can tell which one answered.
     */
    public void loadExamHistory(int requestId, int fourColumnId) {
        callback.showLoading();
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("FourColumnId", fourColumnId);
        // AutoDispose ties the subscription to the view's lifecycle, so the callbacks below stop
        // once that lifecycle scope ends.
        App.apiService(ApiService.class).getExamPaperCount(new RequestParams().buildParts(parmas))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<ExamHistoryInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<ExamHistoryInfo>> data) {
                        // Code 1 forwards data.data as is, even if it is null. Any other code
                        // shows the server message, and onResult is not called.
                        if (data.code == 1) {
                            callback.onResult(requestId, data.data);
                        } else {
                            callback.showError(data.message);
                        }
                        callback.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // This path gives onResult null before showing msg, so the view must
                        // accept a null list.
                        callback.onResult(requestId, null);
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }
}
