/*
 * Loads the saved-question list with the three session values through Android.TiKu.GetShouCangList
 * and passes the whole bean to CollectionView. requestData shows loading, and each callback hides
 * it before it reports an error, a toast or the list.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYTopicCollectionBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.TopicCollectionContract;

/**
 * 旧版收藏（行测 XCShouCang、申论 SLShouCang 同一回复）。errCode "100" 与 Result "false" 走 showError。
 */
public class TopicCollectionPresenter {
    private final TopicCollectionContract.CollectionView view;

    public TopicCollectionPresenter(TopicCollectionContract.CollectionView view) {
        this.view = view;
    }

    public void requestData() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        App.apiService(ApiService.class)
                .queryTopicCollection("Android.TiKu.GetShouCangList", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYTopicCollectionBean>applySchedulers())
                .subscribe(new AspxObserver<ZYTopicCollectionBean>() {
                    @Override
                    protected void onReply(ZYTopicCollectionBean bean) {
                        view.hideLoading();
                        // errCode "100" and Result "false" (in any case) both lead to showError; a
                        // null Result with any other errCode counts as success.
                        if ("100".equals(bean.getErrCode()) || "false".equalsIgnoreCase(bean.getResult())) {
                            // A null or empty errMsg becomes the fixed load-failure text.
                            view.showError(TextUtils.isEmpty(bean.getErrMsg()) ? "加载失败" : bean.getErrMsg());
                        } else {
                            view.showCollections(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        // Transport failures use showToast rather than showError, which lets the
                        // view tell them apart from server-side refusals.
                        view.showToast(message);
                    }
                });
    }
}
