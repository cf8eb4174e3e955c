/*
 * Fetches the playback lesson list for an exam, class and show type and hands the list to the
 * view. The view field is a raw BaseView, so the list reaches onResult without a compile-time type
 * check. Loading is shown at the start and hidden on the success and message paths.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.TabPlayBackLessonBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackLessonPresenter {
    BaseView view;

    public PlaybackLessonPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * All three ids are strings put into the map as given; HashMap accepts null values.
     */
    public void loadPlaybackLessons(final int requestCode, String examId, String classShowType, String classId) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("ExamId", examId);
        params.put("ClassShowType", classShowType);
        params.put("ClassId", classId);
        App.apiService(ApiService.class)
                .getLessonList(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<BaseModel<List<TabPlayBackLessonBean>>>(new BaseCallback<BaseModel<List<TabPlayBackLessonBean>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<TabPlayBackLessonBean>> listBaseModel) {
                        // Code 1 passes the data list on. Any other code shows the server message.
                        if (listBaseModel.code == 1) {
                            view.onResult(requestCode, listBaseModel.data);
                        } else {
                            view.showError(listBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // Here null is sent, not an empty list, so the view has to handle null for
                        // this request code.
                        view.onResult(requestCode, null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
