package com.caldalia.contract;

import com.caldalia.been.ZYAskQuestion;

/**
 * 旧版追问页（ZYZhuiWenActivity）的 View 接口
 */
public class QuestionAskContract {
    public interface QuestionAskView {
        void showLoading();

        void hideLoading();

        void onQuestionSubmitted(ZYAskQuestion result);

        void showToast(String msg);

        /**
         * A message that signs the user out (the session ended elsewhere).
         */
        void shareText(String message);
    }
}
