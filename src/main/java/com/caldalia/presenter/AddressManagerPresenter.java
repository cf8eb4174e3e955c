/*
 * Each instance carries the record id and default flag fixed by its constructor. Its three public
 * actions share request(), which sends the method name and parameters and routes the reply by an
 * action code. The user keys come from AppPrefs on each call, and every request shows the loader
 * and hides it on reply or failure.
 */
package com.caldalia.presenter;

import com.caldalia.base.App;
import com.caldalia.been.ZYAddressManager;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.AddressManagerContract;

/**
 * 旧版收货地址管理（ZYAddressManagerActivity）：列表、设为/取消默认、删除。
 * Build with (view) to load the list, (recordId, view) to delete that address, and
 * (recordId, isDefault, view) to set (1) or clear (0) its default flag.
 * errCode "100" goes to showError.
 */
public class AddressManagerPresenter {
    private final AddressManagerContract.AddressManagerView view;
    /**
     * Stays 0 when the one-argument constructor is used, and then confirmSetDefault or
     * confirmDelete would send TableId 0.
     */
    private int recordId;
    /**
     * Is 0 unless the three-argument constructor sets it.
     */
    private int isDefault;

    public AddressManagerPresenter(AddressManagerContract.AddressManagerView view) {
        this.view = view;
    }

    public AddressManagerPresenter(int recordId, AddressManagerContract.AddressManagerView view) {
        this.view = view;
        this.recordId = recordId;
    }

    public AddressManagerPresenter(int recordId, int isDefault, AddressManagerContract.AddressManagerView view) {
        this.view = view;
        this.recordId = recordId;
        this.isDefault = isDefault;
    }

    public void loadAddresses() {
        request("Android.Users.GetAddressList", userParams(), 0);
    }

    public void confirmSetDefault() {
        RequestParams params = userParams();
        // Example: new AddressManagerPresenter(12, 1, view).confirmSetDefault() sends TableId 12
        // and IsDefault 1 along with the three user keys.
        params.addInt("TableId", recordId);
        params.addInt("IsDefault", isDefault);
        request("Android.Users.SetDefaultAddress", params, 1);
    }

    public void confirmDelete() {
        RequestParams params = userParams();
        params.addInt("TableId", recordId);
        request("Android.Users.DeleteAddress", params, 2);
    }

    private RequestParams userParams() {
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        return params;
    }

    /**
     * action 0 delivers the list, 1 a default-flag change, 2 a deletion.
     */
    private void request(String method, RequestParams params, final int action) {
        view.showLoading();
        App.apiService(ApiService.class)
                .queryAddress(method, "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYAddressManager>applySchedulers())
                .subscribe(new AspxObserver<ZYAddressManager>() {
                    @Override
                    protected void onReply(ZYAddressManager result) {
                        view.hideLoading();
                        // This check runs first for every action, so a "100" reply never reaches
                        // the action branches.
                        if ("100".equals(result.geterrCode())) {
                            view.showError(result.geterrMsg());
                        } else if (action == 0) {
                            // Only a null list becomes a toast, using errMsg or the fallback text.
                            // An empty list still goes to showAddressList.
                            if (result.getAddressList() == null) {
                                view.showToast(result.geterrMsg() == null ? "没有获取到地址" : result.geterrMsg());
                            } else {
                                view.showAddressList(result);
                            }
                        } else if (action == 1) {
                            // No result flag is checked here; the view gets the raw reply.
                            view.onAddressUpdated(result);
                        } else {
                            view.onAddressDeleted(result);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Request failures go to showToast, not showError.
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }
}
