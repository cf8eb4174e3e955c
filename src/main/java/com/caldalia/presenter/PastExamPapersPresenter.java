/*
 * Loads the past-paper lists for the current user through Android.TiKu.GetLiNianZhenTi and hands
 * the whole bean to View2. Each loadPapers call makes one request, and both callbacks hide the
 * loading indicator before reporting.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYPastExamPapersLineTestBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.PastExamPapersContract;

/**
 * 旧版历年真题：一次回复含行测（Type 1）与申论（Type 2）两组。errCode "100" 与 Result "false" 走 showError。
 */
public class PastExamPapersPresenter {
    /**
     * The presenter holds no state besides the view, so loadPapers can simply be called again to
     * reload.
     */
    private final PastExamPapersContract.View2 view;

    public PastExamPapersPresenter(PastExamPapersContract.View2 view) {
        this.view = view;
    }

    public void loadPapers() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        App.apiService(ApiService.class)
                .queryPastExamPapers("Android.TiKu.GetLiNianZhenTi", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYPastExamPapersLineTestBean>applySchedulers())
                .subscribe(new AspxObserver<ZYPastExamPapersLineTestBean>() {
                    @Override
                    protected void onReply(ZYPastExamPapersLineTestBean bean) {
                        view.hideLoading();
                        // errCode "100" and Result "false" share one branch and look the same to
                        // the view; only transport failures go to showToast instead of showError.
                        if ("100".equals(bean.getErrCode()) || "false".equalsIgnoreCase(bean.getResult())) {
                            // Reads errMsg rather than the Message field used by the account
                            // presenters, and falls back to the fixed load-failure text when it is
                            // null or empty.
                            view.showError(TextUtils.isEmpty(bean.getErrMsg()) ? "加载失败" : bean.getErrMsg());
                        } else {
                            view.showPapers(bean);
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
