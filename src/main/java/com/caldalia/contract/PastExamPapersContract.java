package com.caldalia.contract;

import com.caldalia.been.ZYPastExamPapersLineTestBean;

/**
 * 旧版历年真题（ZYPastExamPapersLineTestFragment 行测、ZYPastExamPapersExpoundingFragment 申论）的 View 接口
 */
public class PastExamPapersContract {
    public interface View2 {
        void showLoading();

        void hideLoading();

        void showPapers(ZYPastExamPapersLineTestBean bean);

        /**
         * A failed load: the message is shown and the list shows its empty state.
         */
        void showError(String errorMsg);

        void showToast(String msg);
    }
}
