/*
 * Loads the course categories and lessons for one class type via
 * Android.Product.GetClassLessonList. loadCourses and refreshCourses both go through request, with
 * the class type passed on each call. Exam, level and current id are fixed at construction, so one
 * presenter can serve several class types of the same package. The showLoading flag decides both
 * whether the loader opens and whether the reply closes it.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYMyCourse;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.CourseContract;

/**
 * 旧版课程（ZYCourseAvtivity）：一个套餐某班级类型下的课程分类及课时。loadCourses 显示加载框，
 * refreshCourses（下拉）不显示。errCode "100" 走 showMessage（重新登录），Result "false" 只提示 errMsg。
 */
public class CoursePresenter {
    private final CourseContract.CourseView view;
    private final int examId;
    private final int level;
    /**
     * Sent as CurrentId, alongside ExamId and CurrentLevel, on every request.
     */
    private final int currentId;

    public CoursePresenter(CourseContract.CourseView view, int examId, int level, int currentId) {
        this.view = view;
        this.examId = examId;
        this.level = level;
        this.currentId = currentId;
    }

    /**
     * classType goes straight into the ClassType parameter; a call with a new value simply makes a
     * new request.
     */
    public void loadCourses(int classType) {
        request(classType, true);
    }

    public void refreshCourses(int classType) {
        request(classType, false);
    }

    /**
     * The flag is captured by the observer, so a refresh call neither shows nor hides the loader.
     */
    private void request(int classType, final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addInt("ExamId", examId);
        params.addInt("CurrentLevel", level);
        params.addInt("CurrentId", currentId);
        params.addInt("ClassType", classType);
        App.apiService(ApiService.class)
                .queryCourse("Android.Product.GetClassLessonList", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYMyCourse>applySchedulers())
                .subscribe(new AspxObserver<ZYMyCourse>() {
                    @Override
                    protected void onReply(ZYMyCourse course) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        if ("100".equals(course.geterrCode())) {
                            view.showMessage(course.geterrMsg());
                        } else if ("false".equalsIgnoreCase(course.getResult())) {
                            view.showToast(TextUtils.isEmpty(course.geterrMsg()) ? "加载失败" : course.geterrMsg());
                        } else {
                            view.showCourses(course.getList());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        // Failure text is toasted as given, without the "加载失败" fallback.
                        view.showToast(message);
                    }
                });
    }
}
