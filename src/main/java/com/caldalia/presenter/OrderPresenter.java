/*
 * Loads three lists for the order screens: exam class types, refund order ids, and a
 * student-expiry check that returns integers. Each request sends an empty parameter map. All three
 * use the same success rule: code 1 with a non-empty list reaches onResult, and anything else,
 * including code 1 with a null or empty list, shows result.message. On the message path the view
 * gets null for class types and expiry ids but an empty list for order ids. Only loadIntegerIds
 * passes onError on to the view.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.OrderIdsUsingPOSTBean;
import com.caldalia.been.WorClassTypeInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderPresenter {

    BaseView view;

    public OrderPresenter(BaseView view){
        this.view = view;
    }

    /**
     * position is effectively final, which lets the anonymous callback read it.
     */
    public void loadClassTypes(int position){
        view.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        App.apiService(ApiService.class).getExamTypes(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<WorClassTypeInfo>>>() {

                    @Override
                    public void onSuccess(BaseModel<List<WorClassTypeInfo>> result) {
                        // Example: code 1 with an empty list shows result.message instead of
                        // delivering the list, and hideLoading runs either way.
                        if(result.code == 1 && result.data != null && result.data.size() > 0) view.onResult(position, result.data);
                        else view.showError(result.message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // null reaches onResult before the error is shown.
                        view.onResult(position, null);
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }

    public void loadOrderIds(int position){
        view.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        App.apiService(ApiService.class).getRefundOrderIds(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<OrderIdsUsingPOSTBean>>>() {

                    @Override
                    public void onSuccess(BaseModel<List<OrderIdsUsingPOSTBean>> result) {
                        if(result.code==1&&result.data != null&&result.data.size()>0) view.onResult(position, result.data);
                        else view.showError(result.message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // Here the view gets an empty ArrayList instead of null, so its order-id
                        // handling can iterate it on this path.
                        view.onResult(position, new ArrayList<>());
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Calls the student-expiry check. Its List<Integer> result goes to the same onResult as the
     * other two loads, under the caller's position.
     */
    public void loadIntegerIds(int position){
        view.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        App.apiService(ApiService.class).checkStudentExpired(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<Integer>>>() {

                    @Override
                    public void onSuccess(BaseModel<List<Integer>> result) {
                        if(result.code==1 && result.data != null && result.data.size() > 0) view.onResult(position, result.data);
                        else view.showError(result.message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error code and text go to onError2 unchanged; hideLoading is not
                        // called on this path.
                        view.onError2(code,msg);
                    }

                    @Override
                    public void onMessage(String message) {
                        view.onResult(position, null);
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }
}
