/*
 * Sends one GetZhiBoHuoDong request per request call, carrying the user key, table id and group
 * id, and forwards the reply to the listener. No progress indicator is shown, so repeated calls
 * leave the screen untouched until a usable reply arrives.
 */
package com.caldalia.presenter;

import com.caldalia.base.App;
import com.caldalia.been.ZYLiveActive;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.LiveActiveEvents;

/**
 * 旧版直播间（ZYFullliveActivity）的直播间活动信息，进入时取一次，之后定时再取。失败或 Result "false"
 * 时不回调，画面保持上次的信息。
 */
public class LiveHeartbeatHelper {
    private final LiveActiveEvents.LiveActiveListener listener;

    public LiveHeartbeatHelper(LiveActiveEvents.LiveActiveListener listener) {
        this.listener = listener;
    }

    /**
     * Each call is independent; the caller sets the timing, and nothing here cancels an earlier
     * request still in flight.
     */
    public void request() {
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        App.apiService(ApiService.class)
                .queryLiveActive("Android.WangXiao.GetZhiBoHuoDong", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYLiveActive>applySchedulers())
                .subscribe(new AspxObserver<ZYLiveActive>() {
                    @Override
                    protected void onReply(ZYLiveActive active) {
                        // Only a Result of "false", in any letter case, is skipped; a null Result
                        // is forwarded. errCode is not checked, and the second argument is always
                        // false from this helper.
                        if (!"false".equalsIgnoreCase(active.getResult())) {
                            listener.onLiveActive(active, false);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
    }
}
