/*
 * Requests the course tree through Android.Users.GetGanXinQuCourse in a single call. It shows
 * either the tree or an error once the loader is hidden. Success is judged only by whether getData
 * is null, not by errCode or Result. Transport failures go to the same showError as an empty
 * reply.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYGanXinQUCourse;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.CourseContract2;

/**
 * 旧版感兴趣课程（ZYGanXinQuCourseActivity）：the course tree to pick from, and LikeClass, the
 * user's current choice. update is the screen's "update" extra (0 at registration, where no user
 * is signed in yet); it is sent as is.
 */
public class CoursePresenter2 {
    /**
     * Sent as Update on each call; nothing here checks its value.
     */
    private final int update;
    private final CourseContract2.CourseView view;

    public CoursePresenter2(int update, CourseContract2.CourseView view) {
        this.update = update;
        this.view = view;
    }

    public void loadCourse() {
        view.showLoading();
        RequestParams params = new RequestParams();
        // Unlike the other presenters here, the key comes from getAuthKeyOrEmpty, while the table
        // id still comes from getUserTableId.
        params.addString("UserAuthKey", AppPrefs.getAuthKeyOrEmpty());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addInt("Update", update);
        App.apiService(ApiService.class)
                .queryInterestCourse("Android.Users.GetGanXinQuCourse", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYGanXinQUCourse>applySchedulers())
                .subscribe(new AspxObserver<ZYGanXinQUCourse>() {
                    @Override
                    protected void onReply(ZYGanXinQUCourse course) {
                        view.hideLoading();
                        // A null data field counts as failure. The server's message is shown if
                        // present, else "没有获取到课程".
                        if (course.getData() == null) {
                            view.showError(TextUtils.isEmpty(course.getMessage()) ? "没有获取到课程" : course.getMessage());
                        } else {
                            view.showCourse(course);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showError(message);
                    }
                });
    }
}
