/*
 * Lists past exam records of one paper through Android.TiKu.GetExamRecordList. The paper id is
 * fixed per presenter, and loadData can be called again to reload. Each call opens the loader and
 * closes it on reply or failure.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYKaoShiHistory;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.HistoryContract;

/**
 * 旧版考试记录（ZYTiKuKaoShiHistoryActivity）：一张试卷的历次考试。errCode "100" 走 showError（重新登录），
 * Result "false" 只提示 errMsg。
 */
public class KaoShiHistoryPresenter {
    private final HistoryContract.View2 view;
    /**
     * Sent as PaperId, so every loadData call asks about this same paper.
     */
    private final int paperId;

    public KaoShiHistoryPresenter(int paperId, HistoryContract.View2 view) {
        this.paperId = paperId;
        this.view = view;
    }

    public void loadData() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addInt("PaperId", paperId);
        App.apiService(ApiService.class)
                .queryKaoShiHistory("Android.TiKu.GetExamRecordList", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYKaoShiHistory>applySchedulers())
                .subscribe(new AspxObserver<ZYKaoShiHistory>() {
                    @Override
                    protected void onReply(ZYKaoShiHistory history) {
                        view.hideLoading();
                        if ("100".equals(history.geterrCode())) {
                            view.showError(history.geterrMsg());
                        } else if ("false".equalsIgnoreCase(history.getResult()) || history.getList() == null) {
                            view.showToast(TextUtils.isEmpty(history.geterrMsg()) ? "加载失败" : history.geterrMsg());
                        } else {
                            view.showHistory(history);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        // Failure text is toasted as given, without the "加载失败" fallback.
                        view.showToast(message);
                    }
                });
    }
}
