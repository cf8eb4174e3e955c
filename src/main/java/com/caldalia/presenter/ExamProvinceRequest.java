/*
 * Loads a list of ExamProvinceInfo from ApiService.getExamPaperList, filtered by column, province
 * and paper type, and reports it to the BaseView given at construction. The call shows the loading
 * state and binds the request to the view's lifecycle. Both the success branch and the message
 * branch end by hiding the loading state.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ExamProvinceInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamProvinceRequest {
    /**
     * Receives the loading, result and error calls. loadExamProvinces casts it to LifecycleOwner,
     * so a view that lacks that interface fails with ClassCastException after showLoading has run.
     */
    BaseView<List<ExamProvinceInfo>> callback;

    public ExamProvinceRequest(BaseView<List<ExamProvinceInfo>> callback) {
        this.callback = callback;
    }
    /**
     * The three ints are sent unchanged under FourColumnId, ProvinceId and PaperType. requestCode
     * stays local and is only echoed back to onResult.
     */
    public void loadExamProvinces(int requestCode, int paperType, int fourColumnId,int provinceId) {
        callback.showLoading();
        Map<String,Object> params= new HashMap<>();
        params.put("FourColumnId",fourColumnId);
        params.put("ProvinceId",provinceId);
        params.put("PaperType",paperType);
        App.apiService(ApiService.class).getExamPaperList(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<ExamProvinceInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<ExamProvinceInfo>> data) {
                        // Only code 1 delivers data.data. For any other code the view gets
                        // showError with the server message and no onResult.
                        if(data.code==1){
                            callback.onResult(requestCode,data.data);
                        }else{
                            callback.showError(data.message);
                        }
                        callback.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // The list passed here is null, so views must guard against it before
                        // reading entries.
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
