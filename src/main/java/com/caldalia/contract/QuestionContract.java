package com.caldalia.contract;

import com.caldalia.been.ZYMyQuestionDetial;

/**
 * 旧版问题详情页（ZYQuestionDetailActivity）的 View 接口
 */
public class QuestionContract {
    public interface QuestionDetailView {
        void showLoading();

        void hideLoading();

        void showDetail(ZYMyQuestionDetial detail);

        void showToast(String msg);

        /**
         * A message that signs the user out (the session ended elsewhere).
         */
        void showDialog(String msg);
    }
}
