/*
 * Fetches the ability report for the current user, who is identified by the auth key, table id and
 * group id from AppPrefs. loadData shows loading, sends the request, and hides loading on both the
 * reply path and the failure path before reporting. A full report goes to showAnswerReport.
 * Refused or empty replies use the long toast, and network failures use the short toast.
 */
package com.caldalia.activity.tiku.mvp;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYUploadAnswerBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

/**
 * 旧版能力评估报告（ZYCapabilityAssessmentActivity）：预测分、距考试天数、做题时间、作答数、正确率、章节。
 * Result "false" 或没有 Data 时用 showLongToast 提示 errMsg。
 */
public class TiKuPresenter {
    private final TiKuContract.ReportView view;

    public TiKuPresenter(TiKuContract.ReportView view) {
        this.view = view;
    }

    public void loadData() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        App.apiService(ApiService.class)
                .queryAbilityReport("Android.TiKu.GetNengLiPingGu", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYUploadAnswerBean>applySchedulers())
                .subscribe(new AspxObserver<ZYUploadAnswerBean>() {
                    @Override
                    protected void onReply(ZYUploadAnswerBean bean) {
                        view.hideLoading();
                        // A null Data and an empty Data both count as no report. For example,
                        // Result "true" with an empty Data still shows the long toast with the
                        // default text. A null Result is not treated as refused.
                        if ("false".equalsIgnoreCase(bean.getResult()) || bean.getData() == null || bean.getData().isEmpty()) {
                            view.showLongToast(TextUtils.isEmpty(bean.getErrMsg()) ? "暂无评估数据" : bean.getErrMsg());
                        } else {
                            view.showAnswerReport(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        // The failure message is shown as is, without a default text.
                        view.showToast(message);
                    }
                });
    }
}
