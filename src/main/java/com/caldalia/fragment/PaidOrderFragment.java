package com.caldalia.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.caldalia.been.MineOrderInfo;

/**
 * 已支付订单 tab of ZYOrderManagerActivity: the orders UnpaidOrderFragment leaves out (paid, done,
 * closed, refunded). Their rows show no pay button.
 */
public class PaidOrderFragment extends UnpaidOrderFragment {

    public static PaidOrderFragment newInstance(Bundle args) {
        PaidOrderFragment fragment = new PaidOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean accepts(MineOrderInfo info) {
        return !TextUtils.equals("1", info.getOrderState()) && !TextUtils.equals("2", info.getOrderState());
    }
}
