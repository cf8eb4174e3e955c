/*
 * Sends two order requests for the BaseView given at construction. calculateInvoiceMoney posts
 * order ids to ApiService.issueInvoiceCash and returns a FaPiaoMoney. commitInvoice posts the
 * fields of a MineInvoiceRequestBean, with old and new order lists, to ApiService.insertInvoice
 * and returns a String. Both call showLoading, build a parameter map, bind the request to the
 * view's lifecycle via AutoDispose, then report a result or an error and hide the loading state.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.CommitFaPiaoInfo;
import com.caldalia.been.FaPiaoMoney;
import com.caldalia.been.MineInvoiceRequestBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InvoiceRequest {
    /**
     * Held as a raw BaseView even though the constructor takes BaseView<String>. That lets
     * onResult accept both the String from commitInvoice and the FaPiaoMoney from
     * calculateInvoiceMoney.
     */
    BaseView callback;

    public InvoiceRequest(BaseView<String> callback) {
        this.callback = callback;
    }

    /**
     * mineInvoiceRequestBean must be non-null, since its fields are read while building the map.
     * The two lists are put into the map as they are, including null.
     */
    public void commitInvoice(int requestId, MineInvoiceRequestBean mineInvoiceRequestBean, List<FaPiaoMoney.NewOrderListBean> newOrderList, List<FaPiaoMoney.OldOrderList> oldOrderList) {
        callback.showLoading();
        Map<String, Object> params = new HashMap<>();
        // IsDiSanFang is sent as the fixed integer 1 on every commit. The remaining keys copy the
        // bean's fields one to one.
        params.put("IsDiSanFang", 1);
        params.put("orderIds", mineInvoiceRequestBean.orderIds);
        params.put("faPiaoCash", mineInvoiceRequestBean.faPiaoCash);
        params.put("faPiaoLeiXing", mineInvoiceRequestBean.faPiaoLeiXing);
        params.put("faPiaoTaiTou", mineInvoiceRequestBean.faPiaoTaiTou);
        params.put("faPiaoShuiHao", mineInvoiceRequestBean.faPiaoShuiHao);
        params.put("commAddress", mineInvoiceRequestBean.commAddress);
        params.put("commPhone", mineInvoiceRequestBean.commPhone);
        params.put("kaiHuHangName", mineInvoiceRequestBean.kaiHuHangName);
        params.put("kaiHuHangNumber", mineInvoiceRequestBean.kaiHuHangNumber);
        params.put("faPiaoEmail", mineInvoiceRequestBean.faPiaoEmail);
        params.put("Mobile", mineInvoiceRequestBean.mobile);
        params.put("OldOrderList", oldOrderList);
        params.put("NewOrderList", newOrderList);
        App.apiService(ApiService.class).insertInvoice(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> data) {
                        if(data.code==1){
                            // Code 1 passes the server's String to the view. Other codes only show
                            // data.message.
                            callback.onResult(requestId,data.data);
                        }else{
                            callback.showError(data.message);
                        }
                        callback.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // On this path the view gets null rather than a String.
                        callback.onResult(requestId, null);
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));

    }

    /**
     * Builds the OrderData list from two lists of order id strings. Both lists must be non-null,
     * because size() is called on each. If both are empty, OrderData is an empty list and the
     * request is still sent.
     */
    public void calculateInvoiceMoney(int requestId, List<String> oldOrders, List<String> newOrders) {
        callback.showLoading();
        Map<String,Object> params= new HashMap<>();
        List<CommitFaPiaoInfo> faPiaoInfoList=new CopyOnWriteArrayList<CommitFaPiaoInfo>();
        // Each old order becomes its own entry with OldOrderId "1" and OrderState "3". For
        // example, oldOrders ["a","b"] gives two entries whose orderIds are "a" and "b".
        if(oldOrders.size()>0){
            for(int i = 0; i< oldOrders.size(); i++) {
                CommitFaPiaoInfo faPiaoInfo=new CommitFaPiaoInfo();
                faPiaoInfo.setOldOrderId("1");
                faPiaoInfo.setOrderState("3");
                faPiaoInfo.setOrderIds(oldOrders.get(i));
                faPiaoInfoList.add(faPiaoInfo);
            }
        }
        // All new orders go into a single entry with comma-separated ids
        if (newOrders.size()>0){
            // The new-order entry is marked with OldOrderId "2" rather than "1". It is added after
            // all old-order entries.
            CommitFaPiaoInfo faPiaoInfo=new CommitFaPiaoInfo();
            faPiaoInfo.setOldOrderId("2");
            faPiaoInfo.setOrderState("3");
            if(newOrders.size()==1) {
                faPiaoInfo.setOrderIds(newOrders.get(0));
            }else{
                // The loop appends a comma after every id except the last, so ["x","y","z"] yields
                // "x,y,z" with no trailing comma. The single-id branch above gives the same result
                // without looping.
                String orders="";
                for(int i=0;i<newOrders.size();i++){
                    if(i==newOrders.size()-1){
                        orders=orders+newOrders.get(i);
                    }else{
                        orders=orders+newOrders.get(i)+",";
                    }
                }
                faPiaoInfo.setOrderIds(orders);
            }
            faPiaoInfoList.add(faPiaoInfo);
        }
        params.put("OrderData",faPiaoInfoList);
        App.apiService(ApiService.class).issueInvoiceCash(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<FaPiaoMoney>>() {
                    @Override
                    public void onSuccess(BaseModel<FaPiaoMoney> data) {
                        // Here loading is hidden before the result is delivered, whereas
                        // commitInvoice hides it last.
                        callback.hideLoading();
                        if(data.code==1){
                            callback.onResult(requestId,data.data);
                        }else{
                            callback.showError(data.message);
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // An empty FaPiaoMoney is passed instead of null. Code reading it needs no
                        // null check, but its fields hold only their defaults.
                        callback.onResult(requestId,new FaPiaoMoney());
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }
}
