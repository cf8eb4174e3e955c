/*
 * Declares two view interfaces with the same five-step shape: a loading toggle, showing a reply, a
 * toast and an error. They differ only in the reply type they display.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYHistory;
import com.caldalia.been.ZYKaoShiHistory;

/**
 * 旧版记录页的 View 接口：HistoryView 为听课记录（ZYHistoryActivity），View2 为一张试卷的考试记录
 * （ZYTiKuKaoShiHistoryActivity）。
 */
public class HistoryContract {
    public interface HistoryView {
        void showLoading();

        void hideLoading();

        void showHistory(ZYHistory history);

        void showToast(String msg);

        void showError(String msg);
    }

    /**
     * Same methods as HistoryView, but showHistory takes a ZYKaoShiHistory, so one class can
     * implement both interfaces with two overloads.
     */
    public interface View2 {
        void showLoading();

        void hideLoading();

        void showHistory(ZYKaoShiHistory history);

        void showToast(String msg);

        void showError(String msg);
    }
}
