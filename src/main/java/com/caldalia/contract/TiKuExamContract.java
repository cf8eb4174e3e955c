/*
 * Declares the callbacks for the paper list screen: a loading toggle, the loaded exam list, a
 * toast and a longer message.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYTiKuExam;

/**
 * 旧版试卷列表页（ZYTiKuExamAvtivity）的 View 接口
 */
public class TiKuExamContract {
    public interface TiKuExamView {
        void showLoading();

        void hideLoading();

        void onExamListLoaded(ZYTiKuExam exam);

        void showToast(String msg);

        void showMessage(String msg);
    }
}
