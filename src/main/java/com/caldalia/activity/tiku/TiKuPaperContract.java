/*
 * Lists the callbacks the old paper screen gets from TiKuPaperPresenter: a loading pair around
 * each request, then one result, error or message callback.
 */
package com.caldalia.activity.tiku;

import com.caldalia.been.PaperInfo;
import com.caldalia.been.ZYUploadAnswerBean;

/**
 * 旧版做题与解析页（ZYTiKuKaoShiAnalysisActivity）的 View 接口，结果来自 TiKuPaperPresenter。
 */
public class TiKuPaperContract {
    public interface PaperView {
        void showLoading();

        void hideLoading();

        /**
         * Gets only papers that have questions and were not refused by the server.
         */
        void onPaperLoaded(PaperInfo paper);

        void onUploadAnswerLoaded(ZYUploadAnswerBean answerBean);

        void showError(String error);

        void showMessage(String msg);
    }
}
