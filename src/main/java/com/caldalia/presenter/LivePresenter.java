/*
 * Drives the live class screen through ZhiBoContract and hands each network call to a
 * LiveClassLoader made in the constructor. release loads the current live info, enterLive loads
 * live info for an id, and leaveLive loads the live status for an id. All three check the reply
 * the same way: errCode "100" shows the message, then any other non-empty message is shown, and
 * otherwise the data is shown. release shows the third loading indicator before its request.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYZhiBo;
import com.caldalia.contract.ZhiBoContract;
import com.caldalia.impl.LiveClassLoader;

public class LivePresenter implements ZhiBoContract.Presenter {

    private ZhiBoContract.Model model;
    private ZhiBoContract.View2 view;

    public LivePresenter(ZhiBoContract.View2 view) {
        this.view = view;
        this.model = new LiveClassLoader();
    }

    @Override
    public void release() {
        view.showLoading3();
        model.loadLiveInfo(new BaseCallback<ZYZhiBo>() {

            @Override
            public void onSuccess(ZYZhiBo data) {
                view.hideLoading3();
                // errCode is compared as the string "100". When it matches, the message goes to
                // showMessage whatever else the reply holds.
                if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                    view.showMessage(data.getMessage());
                } else if (data.getMessage() != null && !TextUtils.isEmpty(data.getMessage())) {
                    view.showMessage(data.getMessage());
                } else if (data.getData() != null) {
                    view.showLiveInfo(data);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onMessage(String message) {
                view.hideLoading3();
                view.showError(message);
            }
        });
    }

    @Override
    public void enterLive(String id) {
        model.loadLiveInfoById(id, new BaseCallback<ZYZhiBo>() {

            @Override
            public void onSuccess(ZYZhiBo data) {
                view.hideLoading3();
                if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                    view.showMessage(data.getMessage());
                } else if (data.getMessage() != null && !TextUtils.isEmpty(data.getMessage())) {
                    // In enterLive a plain message goes to showError, where release sends it to
                    // showMessage.
                    view.showError(data.getMessage());
                } else if (data.getData() != null) {
                    view.showLiveInfo(data);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onMessage(String message) {
                view.showError(message);
            }
        });
    }

    @Override
    public void leaveLive(String id) {
        model.loadLiveStatus(id, new BaseCallback<ZYZhiBo>() {

            @Override
            public void onSuccess(ZYZhiBo data) {
                view.hideLoading3();
                if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                    view.showMessage(data.getMessage());
                } else if (data.getMessage() != null && !TextUtils.isEmpty(data.getMessage())) {
                    view.showError(data.getMessage());
                } else {
                    view.showLiveInfo(data);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onMessage(String message) {
                view.hideLoading3();
                view.showError(message);
            }
        });
    }
}
