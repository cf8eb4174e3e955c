/*
 * Declares the callbacks for the practice records list: showing records, a loading toggle, an
 * error and a toast.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYPracticeRecordsBean;

/**
 * 旧版练习记录（ZYPracticeRecordsExerciseFragment）的 View 接口
 */
public class PracticeRecordsContract {
    public interface RecordsView {
        void showRecords(ZYPracticeRecordsBean recordsBean);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showToast(String message);
    }
}
