/*
 * Declares the callbacks for the add-or-edit address screen: a loading toggle, the save result,
 * and toast and error messages.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYZhaoHuiPassword;

/**
 * 旧版添加/编辑收货地址页（ZYInsertAddressActivity）的 View 接口
 */
public class InsertAddressContract {
    public interface InsertAddressView {
        void showLoading();

        void hideLoading();

        void showResult(ZYZhaoHuiPassword result);

        void showToast(String msg);

        void showError(String msg);
    }
}
