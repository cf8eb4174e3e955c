/*
 * Fetches payment data for an order from one of three endpoints and passes it to a single raw
 * BaseView. getWeixinPayOrder and getAlipayOrder both take an OrderId and return OrderPayInfo,
 * while getAppPay takes a payment record id and an aggregatePay value and returns OrderPayInfoNew.
 * Each call shows loading, is scheduled by SchedulerTransformer, and is disposed with the
 * lifecycle of the view cast to LifecycleOwner. Code 1 delivers data with requestId and other
 * codes show the server message. The onMessage path sends a fallback value, then the message, and
 * loading is hidden on the success and message paths.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.OrderPayInfo;
import com.caldalia.been.OrderPayInfoNew;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class OrderPayPresenter {

    /**
     * Raw type because the view receives both OrderPayInfo and OrderPayInfoNew through onResult,
     * and must tell them apart by requestId.
     */
    BaseView view;

    public OrderPayPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * orderNo is sent under the OrderId key to getWeixinPayOrder.
     */
    public void loadOrderPay(final int requestId, String orderNo) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        map.put("OrderId", orderNo);

        // The cast to LifecycleOwner is unchecked, so a view that is not one fails here with
        // ClassCastException.
        App.apiService(ApiService.class)
                .getWeixinPayOrder(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OrderPayInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<OrderPayInfo> model) {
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
     * Same map and flow as loadOrderPay, but it calls getAlipayOrder. On the message path the view
     * gets a freshly constructed OrderPayInfo rather than null.
     */
    public void loadOrderPayRx(final int requestId, String orderNo) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        map.put("OrderId", orderNo);

        App.apiService(ApiService.class)
                .getAlipayOrder(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OrderPayInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<OrderPayInfo> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // The object holds only what OrderPayInfo's constructor sets, so a view
                        // reading it gets default field values, not server data.
                        view.onResult(requestId, new OrderPayInfo());
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }

    /**
     * Both values are sent unchanged under the keys shown. For example, ("r1", 1) sends
     * paymentTradeRecordId=r1 and aggregatePay=1.
     */
    public void loadPaymentNew(final int requestId, String paymentTradeRecordId, int aggregatePay) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        map.put("paymentTradeRecordId", paymentTradeRecordId);
        map.put("aggregatePay", aggregatePay);

        // The reply is typed OrderPayInfoNew, unlike the two methods above.
        App.apiService(ApiService.class)
                .getAppPay(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OrderPayInfoNew>>() {
                    @Override
                    public void onSuccess(BaseModel<OrderPayInfoNew> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // null here, not a placeholder object as in loadOrderPayRx.
                        view.onResult(requestId, null);
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }

}
