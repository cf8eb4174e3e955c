/*
 * Declares the callbacks for the course screen. It reports an int status change and exposes a
 * Context next to the loading toggle, the course list and two kinds of message.
 */
package com.caldalia.contract;

import android.content.Context;

import com.caldalia.been.ZYMyCourse;

import java.util.List;

/**
 * 旧版课程页（ZYCourseAvtivity）的 View 接口（与 provider/CourseContract 数据库表无关）
 */
public class CourseContract {
    public interface CourseView {
        void onStatusChanged(int status);

        Context getContext();

        void showLoading();

        void hideLoading();

        /**
         * Receives the unwrapped course list rather than the whole ZYMyCourse reply.
         */
        void showCourses(List<ZYMyCourse.CourseBean> courseList);

        void showToast(String message);

        void showMessage(String message);
    }
}
