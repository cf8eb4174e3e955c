/*
 * Registers entry into a live session by table id through LiveClassLoader and turns the ZYZhiBo
 * reply into a tip, a toast or the loaded-data callback. No loading indicator is involved.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYZhiBo;
import com.caldalia.contract.SeedingPresenter;
import com.caldalia.impl.LiveClassLoader;

/**
 * 旧版直播间（ZYSeedingActivity）进入直播后登记这一节直播（LiveClassLoader.loadLiveInfoById，与
 * LivePresenter.enterLive 同一请求）。errCode "100" 走 showTip，有 Message 时 showToast，否则 onZhiBoLoaded。
 */
public class SeedingTableLoader {
    private final SeedingPresenter.SeedingView view;
    /**
     * Each SeedingTableLoader creates its own LiveClassLoader.
     */
    private final LiveClassLoader model = new LiveClassLoader();

    public SeedingTableLoader(SeedingPresenter.SeedingView view) {
        this.view = view;
    }

    public void loadTable(String tableId) {
        model.loadLiveInfoById(tableId, new BaseCallback<ZYZhiBo>() {
            @Override
            public void onSuccess(ZYZhiBo data) {
                if ("100".equals(data.geterrCode())) {
                    view.showTip(data.getMessage());
                } else if (!TextUtils.isEmpty(data.getMessage())) {
                    view.showToast(data.getMessage());
                } else {
                    view.onZhiBoLoaded(data);
                }
            }

            @Override
            public void onError(int code, String error) {
                // The numeric code is ignored; onError and onMessage both end in a plain toast.
                view.showToast(error);
            }

            @Override
            public void onMessage(String message) {
                view.showToast(message);
            }
        });
    }
}
