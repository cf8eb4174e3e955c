/*
 * Declares the callbacks for the exam screens: a loading toggle, delivery of a loaded paper, and a
 * short toast or longer message.
 */
package com.caldalia.contract;

import com.caldalia.been.PaperInfo;

/**
 * 旧版考试页（ZYTiKuKaoShiAvtivity、交卷报告、历史报告、回顾）的 View 接口（与 provider/ExamContract
 * 数据库表无关）。showMessage 为长提示。
 */
public class ExamContract {
    public interface ExamView {
        void showLoading();

        void hideLoading();

        void onPaperLoaded(PaperInfo paper);

        void showToast(String message);

        void showMessage(String message);
    }
}
