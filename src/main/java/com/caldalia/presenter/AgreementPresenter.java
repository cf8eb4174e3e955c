/*
 * Fetches the user agreements for one protocol category and passes them to a BaseView.
 * loadAgreements shows loading and sends the category as a request part. Its callback then
 * delivers the list, shows the server message, or, on the message path, delivers null. The view is
 * also the lifecycle owner for AutoDispose, so it must implement LifecycleOwner or the cast throws
 * when loadAgreements runs.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.XieYiBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgreementPresenter {

    BaseView<List<XieYiBean>> view;

    public AgreementPresenter(BaseView<List<XieYiBean>> view) {
        this.view = view;
    }

    /**
     * position is never sent to the server; it is passed back unchanged to onResult. categoryCode
     * goes into the ProtocolCategory part as given, null included.
     */
    public void loadAgreements(final int position, String categoryCode){
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("ProtocolCategory",categoryCode);
        App.apiService(ApiService.class).getAllUserAgreements(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<XieYiBean>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<XieYiBean>> result) {
                        // Only code 1 counts as success; any other code shows result.message
                        // instead. hideLoading below runs after either branch, so the indicator
                        // closes both ways.
                        if(result.code==1){
                            view.onResult(position,result.data);
                        }else{
                            view.showError(result.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // On this path the view gets null for the list before the error text, so
                        // onResult must accept a null list.
                        view.onResult(position,null);
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }
}
