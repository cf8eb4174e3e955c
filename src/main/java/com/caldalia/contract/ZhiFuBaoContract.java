/*
 * Declares the interfaces for a payment screen: Model loads ZYZhiFuBaoYouHui discounts and
 * OrderAgreementBean agreements through a BaseCallback, View2 displays them with loading, error
 * and message methods, and Presenter handles discount selection and agreement submission.
 */
package com.caldalia.contract;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.OrderAgreementBean;
import com.caldalia.been.ZYZhiFuBaoYouHui;

/**
 * 主要用来管理model、View、Presenter三者之间的关系
 * 一个Contract类对应一个界面
 */
public class ZhiFuBaoContract {
    //派发加载数据    和定义接口回调接口
    public interface Model{
        void loadDiscounts(int isCoupon, String orderid, BaseCallback<ZYZhiFuBaoYouHui> callback);
        void loadAgreement(String orderid, BaseCallback<OrderAgreementBean> callback);

        /**
         * Unlike loadAgreement, this variant takes a type together with the order number, the same
         * pair that Presenter.submitAgreement receives.
         */
        void loadAgreementForOrder(String type, String orderno, BaseCallback<OrderAgreementBean> callback);
    }

    //界面做展示
    public interface View2{
        void showDiscounts(ZYZhiFuBaoYouHui zyZhiFuBaoYouHui);
        void showAgreement(OrderAgreementBean zyAgreementBean);
        void showMessage(String message);
        void showError(String errorMsg);
        void showLoading5();
        void hideLoading5();
        void showDiscount(ZYZhiFuBaoYouHui zyZhiFuBaoYouHui);
    }

    //支付宝支付交互
    public interface Presenter{
        void selectDiscount(String pay);
        void submitAgreement(String type, String orderno);
        void setDiscountSelected(int position, boolean b);
    }
}
