/*
 * Saves one address with a single request. The fields are fixed at construction, so each save
 * needs a new presenter holding the current input. load picks the server method from tableId,
 * sends the same parameter set either way, and maps the reply to showError, showToast or
 * showResult.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.InsertAddressContract;

/**
 * 旧版添加/编辑收货地址（ZYInsertAddressActivity）。tableId 0 adds a new address, any other
 * value edits that one. errCode "100" goes to showError; Result "false" to showToast.
 */
public class InsertAddressPresenter {
    private final int tableId;
    private final String name;
    private final String mobile;
    private final String address;
    private final InsertAddressContract.InsertAddressView view;

    public InsertAddressPresenter(int tableId, String name, String mobile, String address,
                                  InsertAddressContract.InsertAddressView view) {
        this.tableId = tableId;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.view = view;
    }

    public void load() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        // TableId is sent in both cases, so an insert carries 0.
        params.addInt("TableId", tableId);
        params.addString("XingMing", name);
        params.addString("Mobile", mobile);
        params.addString("Address", address);
        // For example, tableId 0 calls Android.Users.InsertAddress, while tableId 12 calls
        // Android.Users.UpdateAddress with TableId 12.
        String method = tableId == 0 ? "Android.Users.InsertAddress" : "Android.Users.UpdateAddress";
        App.apiService(ApiService.class)
                .queryAccount(method, "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers())
                .subscribe(new AspxObserver<ZYZhaoHuiPassword>() {
                    @Override
                    protected void onReply(ZYZhaoHuiPassword result) {
                        view.hideLoading();
                        // This reply type carries its text in getMessage, which both error
                        // branches use instead of geterrMsg.
                        if ("100".equals(result.geterrCode())) {
                            view.showError(result.getMessage());
                        } else if ("false".equalsIgnoreCase(result.getResult())) {
                            // An empty message falls back to "保存失败".
                            view.showToast(TextUtils.isEmpty(result.getMessage()) ? "保存失败" : result.getMessage());
                        } else {
                            view.showResult(result);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }
}
