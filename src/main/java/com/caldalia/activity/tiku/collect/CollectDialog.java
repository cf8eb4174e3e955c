/*
 * Builds the two collection requests, add and delete, with the user's credentials, and sends both
 * through the same queryShouCang call. Both replies are ZYShouCan, so a boolean passed into
 * request decides which success callback the view gets. Nothing here reports a loading state; the
 * view sees only a success or an error.
 */
package com.caldalia.activity.tiku.collect;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYShouCan;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

/**
 * 旧版解析页的收藏请求：收藏当前题（collect）或按收藏 id 取消（cancelCollect）。成功时回调 view，
 * Result "false" 与失败时 showError。
 */
public class CollectDialog {
    /**
     * Receives every outcome of both operations.
     */
    private final TiKuShareContract.ShareView view;

    public CollectDialog(TiKuShareContract.ShareView view) {
        this.view = view;
    }

    public void collect(int sbjId, String paperId, String workMode, String lanMuId) {
        RequestParams params = userParams();
        params.addInt("SbjId", sbjId);
        params.addString("PaperId", paperId);
        params.addString("ZuoTiMoShi", workMode);
        params.addString("LanMuId", lanMuId);
        // true routes a successful reply to onCollectSuccess.
        request("Android.TiKu.AddShouCang", params, true);
    }

    public void cancelCollect(int shouCangId) {
        RequestParams params = userParams();
        params.addInt("ShouCangId", shouCangId);
        // false routes a successful reply to onCancelCollectSuccess.
        request("Android.TiKu.DeleteShouCang", params, false);
    }

    /**
     * Starts each request with the auth key and table id read fresh from AppPrefs.
     */
    private RequestParams userParams() {
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        return params;
    }

    /**
     * method names the server operation. collect only chooses the success callback and is not sent
     * to the server.
     */
    private void request(String method, RequestParams params, final boolean collect) {
        App.apiService(ApiService.class)
                .queryShouCang(method, "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYShouCan>applySchedulers())
                .subscribe(new AspxObserver<ZYShouCan>() {
                    @Override
                    protected void onReply(ZYShouCan shouCan) {
                        // The Result check runs before the callback choice, so a refused add or
                        // delete never reaches a success callback. A null Result is not treated as
                        // refused.
                        if ("false".equalsIgnoreCase(shouCan.getResult())) {
                            // The fixed default text is used when errMsg is null or empty.
                            view.showError(TextUtils.isEmpty(shouCan.geterrMsg()) ? "操作失败" : shouCan.geterrMsg());
                        } else if (collect) {
                            view.onCollectSuccess(shouCan);
                        } else {
                            view.onCancelCollectSuccess(shouCan);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showError(message);
                    }
                });
    }
}
