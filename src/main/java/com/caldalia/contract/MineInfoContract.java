/*
 * Declares the callbacks for the profile edit screen: a loading toggle, the save result, a toast
 * and a dialog message.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYZhaoHuiPassword;

/**
 * 旧版修改个人资料页（ZYUpdateMineInformationActivity）的 View 接口
 */
public class MineInfoContract {
    public interface MineInfoView {
        void showLoading();

        void hideLoading();

        void onSuccess(ZYZhaoHuiPassword result);

        void showToast(String message);

        void showDialog(String message);
    }
}
