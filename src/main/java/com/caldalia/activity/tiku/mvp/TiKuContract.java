/*
 * Callbacks for the old ability report screen: TiKuPresenter sends empty or refused data to
 * showLongToast and network failures to showToast.
 */
package com.caldalia.activity.tiku.mvp;

import com.caldalia.been.ZYUploadAnswerBean;

/**
 * 旧版能力评估（ZYCapabilityAssessmentActivity）的 View 接口
 */
public class TiKuContract {
    public interface ReportView {
        void showLoading();

        void hideLoading();

        void showAnswerReport(ZYUploadAnswerBean result);

        void showToast(String msg);

        void showLongToast(String msg);
    }
}
