/*
 * Declares the callbacks for the interested-courses screen: a loading toggle, showing the course
 * reply, an error and a short message.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYGanXinQUCourse;

/**
 * 旧版感兴趣课程页（ZYGanXinQuCourseActivity）的 View 接口
 */
public class CourseContract2 {
    public interface CourseView {
        void showLoading();

        void hideLoading();

        void showCourse(ZYGanXinQUCourse course);

        void showError(String msg);

        void showToast(String msg);
    }
}
