/*
 * Sends a status update for a QR login to updatePcQrCodeState, with the current user group, and
 * reports the PCLoginInfo reply to the view. Scheduling is set directly with subscribeOn io and
 * observeOn main thread. No AutoDispose scope is bound, so the view need not be a LifecycleOwner
 * and the request runs until it completes. Code 1 passes data with requestId, other codes show the
 * message, and onMessage sends null and then the message.
 */
package com.caldalia.presenter;

import android.content.Context;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.PCLoginInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码登录
 */

public class PcLoginPresenter {

    BaseView<PCLoginInfo> view;
    private Context context;

    public PcLoginPresenter(Context context, BaseView<PCLoginInfo> view) {
        this.view = view;
        this.context = context;
    }

    /**
     * status and randomNumber are sent unchanged under the Status and RandomNumber keys.
     */
    public void loadPcLogin(final int requestId, String status, String randomNumber) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        // Read from AppPrefs at call time rather than passed in, so it reflects whichever group is
        // saved when the request is built.
        map.put("UserGroupId", AppPrefs.getUserGroupId());
        map.put("AppId", 17);
        map.put("Status", status);
        map.put("RandomNumber", randomNumber);

        App.apiService(ApiService.class)
                .updatePcQrCodeState(new RequestParams().buildParts(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<PCLoginInfo>>() {

                    @Override
                    public void onSuccess(BaseModel<PCLoginInfo> model) {
                        // Reads through getCode, getData and getMessage instead of the public
                        // fields; the branching is the same as in the other presenters.
                        if (model.getCode() == 1) {
                            view.onResult(requestId, model.getData());
                        } else {
                            view.showError(model.getMessage());
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // null under requestId comes first, so the view must accept a null
                        // PCLoginInfo on this path.
                        view.onResult(requestId, null);
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }


}
