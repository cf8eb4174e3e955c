package com.caldalia.contract;

import com.caldalia.been.ZYMyBanZhuRenIfo;

/**
 * 旧版我的班主任页（ZYMyBanZhuRenActivity）的 View 接口
 */
public class BanZhuRenContract {
    public interface BanZhuRenView {
        void showLoading();

        void hideLoading();

        void showInfo(ZYMyBanZhuRenIfo info);

        void showToast(String msg);

        void showErrorDialog(String msg);
    }
}
