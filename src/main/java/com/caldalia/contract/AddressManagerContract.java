/*
 * Declares the callbacks that drive the address management screen: a loading toggle, showing the
 * address list, results of updating and deleting, and short or error messages.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYAddressManager;

/**
 * 旧版收货地址管理页（ZYAddressManagerActivity）的 View 接口
 */
public class AddressManagerContract {
    public interface AddressManagerView {
        void showLoading();

        void hideLoading();

        void showAddressList(ZYAddressManager addressManager);

        /**
         * Receives the reply of an update, which uses the same bean type as the list reply.
         */
        void onAddressUpdated(ZYAddressManager result);

        void onAddressDeleted(ZYAddressManager result);

        void showToast(String msg);

        void showError(String msg);
    }
}
