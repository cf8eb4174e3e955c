/*
 * Declares the callbacks for the class-teacher screen: a loading toggle, showing the teacher info,
 * a short message and an error shown as a dialog.
 */
package com.caldalia.contract;

import com.caldalia.been.ClassTeacherInfo;

/**
 * 旧版我的班主任页（ZYMyBanZhuRenActivity）的 View 接口
 */
public class BanZhuRenContract {
    public interface BanZhuRenView {
        void showLoading();

        void hideLoading();

        void showInfo(ClassTeacherInfo info);

        void showToast(String msg);

        void showErrorDialog(String msg);
    }
}
