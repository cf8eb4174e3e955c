/*
 * Fetches the list of MineInvoiceInfo from ApiService.getInvoiceHistory and passes it, or an error
 * message, to the BaseView given at construction. The loading state is shown before the call and
 * hidden in both the success and message branches.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.MineInvoiceInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;

public class MineInvoiceListRequest {
    BaseView<List<MineInvoiceInfo>> callback;

    public MineInvoiceListRequest(BaseView<List<MineInvoiceInfo>> callback) {
        this.callback = callback;
    }


    public void loadMineInvoices(int requestCode) {
        callback.showLoading();
        // buildParts receives an empty map: this method sends no parameters of its own.
        HashMap<String, Object> params = new HashMap<>();
        // The view is cast to LifecycleOwner, so it must implement that interface or the call
        // fails right after showLoading.
        App.apiService(ApiService.class).getInvoiceHistory(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<MineInvoiceInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<MineInvoiceInfo>> data) {
                        // Code 1 forwards data.data as is. Other codes show data.message, and
                        // onResult is not called.
                        if(data.code==1){
                            callback.onResult(requestCode,data.data);
                        }else{
                            callback.showError(data.message);
                        }
                        callback.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // The view receives null here and must check it before reading the list.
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
