/*
 * Makes one GetPlayHistory request with just the user key and table id and routes the reply to the
 * view. The loader opens before the call, and every path, reply or failure, closes it before any
 * message or data reaches the view.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYHistory;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.HistoryContract;

/**
 * 旧版听课记录（ZYHistoryActivity）：按考试分组的看过的课。errCode "100" 走 showError（重新登录），
 * Result "false" 只提示 errMsg。
 */
public class HistoryPresenter {
    private final HistoryContract.HistoryView view;

    public HistoryPresenter(HistoryContract.HistoryView view) {
        this.view = view;
    }

    public void load() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        App.apiService(ApiService.class)
                .queryHistory("Android.Product.GetPlayHistory", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYHistory>applySchedulers())
                .subscribe(new AspxObserver<ZYHistory>() {
                    @Override
                    protected void onReply(ZYHistory history) {
                        view.hideLoading();
                        if ("100".equals(history.geterrCode())) {
                            view.showError(history.geterrMsg());
                        } else if ("false".equalsIgnoreCase(history.getResult()) || history.getLessonData() == null) {
                            view.showToast(TextUtils.isEmpty(history.geterrMsg()) ? "加载失败" : history.geterrMsg());
                        } else {
                            view.showHistory(history);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        // Failure text is toasted as given, without the "加载失败" fallback used when
                        // errMsg is empty.
                        view.showToast(message);
                    }
                });
    }
}
