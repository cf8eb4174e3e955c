/*
 * Declares the Model, View2 and Presenter interfaces for one screen built around ZYOrderDaiJinQuan
 * data. Model methods hand their result to a BaseCallback instead of returning it, View2 receives
 * data, errors and loading state, and Presenter exposes use and release actions.
 */
package com.caldalia.contract;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYOrderDaiJinQuan;

/**
 *主要用来管理model、View、Presenter三者之间的关系
 * 一个Contract类对应一个界面
 */
public class DaiJinQuanContract {
    //派发加载数据    和定义接口回调接口
    public interface Model{
        void loadCoupons(String uid, BaseCallback<ZYOrderDaiJinQuan> callback);
        /**
         * Takes the order id, price, uid and couponId, all as strings.
         */
        void loadCouponsForOrder(String orderId, String price, String uid, String couponId, BaseCallback<ZYOrderDaiJinQuan> callback);
    }

    //界面做展示
    public interface View2{
        void showCoupons(ZYOrderDaiJinQuan zyOrderDaiJinQuan);
        void showError(String errorMsg);
        void showLoading5();
        void hideLoading5();
        void showCouponUsed(ZYOrderDaiJinQuan zyOrderDaiJinQuan);
        void showMessage(String errMsg);
    }

    //交互
    public interface Presenter{
        void release();
        void useCoupon(String couponId, String orderId, String userId);
    }
}
