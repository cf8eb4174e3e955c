/*
 * Declares the callbacks for the trial-listening screen: an int progress update, a Context, a
 * loading toggle, the loaded list and a toast.
 */
package com.caldalia.contract;

import android.content.Context;

import com.caldalia.been.ZYShiTing;

/**
 * 旧版试听页（ZYShiTingActivity）的 View 接口
 */
public class ShiTingContract {
    public interface ShiTingView {
        void onProgressChanged(int progress);

        Context getContext();

        void showLoading();

        void hideLoading();

        void onListLoaded(ZYShiTing shiTing);

        void showToast(String msg);
    }
}
