/*
 * Wraps one LiveClassLoader call with progress handling and sorts its reply into the listener's
 * outcomes. The loader is created with the helper and reused by every request call.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYZhiBo;
import com.caldalia.contract.LiveDataEvents;
import com.caldalia.impl.LiveClassLoader;

/**
 * 旧版直播间（ZYFullliveActivity）进入直播后登记这一节直播（LiveClassLoader.loadLiveInfoById，与
 * LivePresenter.enterLive 同一请求）。errCode "100" 走 showMessage，有 Message 时 showError，否则 onZhiBo。
 */
public class LiveEntryHelper {
    private final LiveDataEvents.LiveDataListener listener;
    private final LiveClassLoader model = new LiveClassLoader();

    public LiveEntryHelper(LiveDataEvents.LiveDataListener listener) {
        this.listener = listener;
    }

    public void request(String tableId) {
        listener.showProgress();
        model.loadLiveInfoById(tableId, new BaseCallback<ZYZhiBo>() {
            @Override
            public void onSuccess(ZYZhiBo data) {
                listener.hideProgress();
                // errCode "100" wins over Message, so that reply goes to showMessage even when
                // Message is non-empty.
                if ("100".equals(data.geterrCode())) {
                    listener.showMessage(data.getMessage());
                } else if (!TextUtils.isEmpty(data.getMessage())) {
                    listener.showError(data.getMessage());
                } else {
                    listener.onZhiBo(data);
                }
            }

            @Override
            public void onError(int code, String error) {
                listener.hideProgress();
                // Both onError and onMessage end in showError, and the error code is dropped.
                listener.showError(error);
            }

            @Override
            public void onMessage(String message) {
                listener.hideProgress();
                listener.showError(message);
            }
        });
    }
}
