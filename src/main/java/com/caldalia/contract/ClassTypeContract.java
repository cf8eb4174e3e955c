/*
 * Declares the callbacks for the class-type screen. It exposes a Context and a progress value
 * alongside the loading toggle, the class list, and toast and error messages.
 */
package com.caldalia.contract;

import android.content.Context;

import com.caldalia.been.ZYClass;

/**
 * 旧版班级类型页（ZYClassTypeActivity）的 View 接口（与 provider/ClassTypeContract 数据库表无关）
 */
public class ClassTypeContract {
    public interface ClassTypeView {
        /**
         * Takes an int progress value; its range is not fixed by this interface.
         */
        void showProgress(int buffered);

        Context getContext();

        void showLoading();

        void hideLoading();

        void showClassList(ZYClass classTypes);

        void showToast(String toastMessage);

        void showError(String errorMessage);
    }
}
