/*
 * Loads a user's orders, and looks up and submits refund details, through five requests that all
 * report to one view. The three plain methods run through SchedulerTransformer and an AutoDispose
 * scope from the view cast to LifecycleOwner. The two Rx methods set observeOn and subscribeOn
 * themselves and use scope(), which also accepts a view that is not a LifecycleOwner. In each
 * success and message callback, code 1 sends model.data to onResult with requestId and another
 * code shows model.message. onMessage sends a fallback value and then the message, and the loading
 * indicator is hidden last.
 */
package com.caldalia.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.MineOrderInfo;
import com.caldalia.been.OrderRefundBeen;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款
 */
public class OrderRefundPresenter {

    /**
     * Raw BaseView, because the methods deliver different types through onResult (order lists,
     * refund details, a String), so the view must dispatch on requestId. Only the first three
     * methods always cast it to LifecycleOwner; the two Rx methods do so only when it is one.
     */
    BaseView view;

    public OrderRefundPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * Ends the request when the view is destroyed, not at a pause: nothing sends it again on
     * resume, and the first Rx method is started by a tap on a resumed screen.
     */
    private ScopeProvider scope() {
        // UNBOUND never disposes, so for a view without a lifecycle the request runs until it
        // completes or fails.
        return view instanceof LifecycleOwner
                ? AndroidLifecycleScopeProvider.from((LifecycleOwner) view, Lifecycle.Event.ON_DESTROY) : ScopeProvider.UNBOUND;
    }


    /**
     * 根据订单状态获取订单列表
     *
     * @param state 订单状态
     */
    public void loadOrdersByState(final int requestId, String state) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        map.put("state", state);

        // Unlike the Rx variants, this cast is unchecked and throws ClassCastException for a view
        // that is not a LifecycleOwner. The dispose event is the one matching the current
        // lifecycle state, not a fixed ON_DESTROY.
        App.apiService(ApiService.class)
                .getOrderList(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<MineOrderInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<MineOrderInfo>> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // The view receives an empty raw ArrayList rather than null, so on this
                        // path it gets zero orders instead of no list.
                        view.onResult(requestId, new ArrayList());
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }

    /**
     * @param refundOrderId  退款订单id
     * @param orderId 订单id
     */
    public void loadRefundInfo(final int requestId, String refundOrderId, String orderId) {


        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        // refundOrderId goes under orderId and orderId under tableId. Swapping the two arguments
        // sends each id under the other key.
        map.put("orderId", refundOrderId);
        map.put("tableId", orderId);

        // The reply is typed OrderRefundBeen; on the message path the view gets null instead.
        App.apiService(ApiService.class)
                .confirmRefundOrder(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OrderRefundBeen>>() {

                    @Override
                    public void onSuccess(BaseModel<OrderRefundBeen> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        view.onResult(requestId, null);
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));

    }


    /**
     * Parameter order (province, name, branch) differs from the put order below, which has no
     * effect because a HashMap keeps no order.
     */
    public void submitRefund(final int requestId, String orderId, String bankProvince, String bankName,
                             String bankBranch, String cnapsCode, String refundAccount) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        // Each of the six strings is sent unchanged under its own field name, with no check for
        // null or empty values.
        map.put("orderId", orderId);
        map.put("bankBranch", bankBranch);
        map.put("bankName", bankName);
        map.put("bankProvince", bankProvince);
        map.put("cnapsCode", cnapsCode);
        map.put("refundAccount", refundAccount);

        // The reply is typed BaseModel<String>, so on success the view receives the String in
        // model.data.
        App.apiService(ApiService.class)
                .editRefundOrder(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();

                    }

                    @Override
                    public void onMessage(String message) {
                        // The message path sends an empty ArrayList even though success delivers a
                        // String, so the view's handler for this requestId must accept both types.
                        view.onResult(requestId, new ArrayList());
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }


    /**
     * @param refundOrderId  退款订单id
     * @param orderId 订单id
     */
    public void loadRefundInfoRx(final int requestId, String refundOrderId, String orderId) {


        // The view need not be a LifecycleOwner; the request ends at its destruction only when it
        // is one.
        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        // refundOrderId is still sent as orderId, but orderId goes under subOrderId here rather
        // than tableId as in loadRefundInfo.
        map.put("orderId", refundOrderId);
        map.put("subOrderId", orderId);

        // subscribeOn puts the request on an io thread wherever it sits in the chain, and
        // observeOn delivers the callbacks below on the main thread. Swapping their order here
        // changes nothing.
        App.apiService(ApiService.class).getRefundOrder(new RequestParams().buildParts(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(scope()))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OrderRefundBeen>>() {
                    @Override
                    public void onSuccess(BaseModel<OrderRefundBeen> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // null on the message path, matching loadRefundInfo.
                        view.onResult(requestId, null);
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));

    }

    /**
     * 根据订单状态获取订单列表
     *
     * @param state 订单状态
     */
    public void loadOrdersByStateRx(final int requestId, String state) {

        // Same state parameter as loadOrdersByState but a different endpoint. It ends at the view's
        // destruction only when the view is a LifecycleOwner.
        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        map.put("state", state);

        // getInvoiceOrders is typed List<MineOrderInfo>, the same as getOrderList, so both list
        // methods give onResult the same kind of data.
        App.apiService(ApiService.class).getInvoiceOrders(new RequestParams().buildParts(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(scope()))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<MineOrderInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<MineOrderInfo>> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // Empty list rather than null, as in loadOrdersByState.
                        view.onResult(requestId, new ArrayList());
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }

}
