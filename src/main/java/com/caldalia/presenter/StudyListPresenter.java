/*
 * Loads class labels for an exam and show type and hands the list to a typed view. The success
 * callback forwards the data without checking the code. Loading is shown at the start and hidden
 * once a callback finishes. The subscription is tied to the view's lifecycle, so the view must be
 * a LifecycleOwner.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.StudyBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyListPresenter {
    BaseView<List<StudyBean>> view;

    public StudyListPresenter(BaseView<List<StudyBean>> view) {
        this.view = view;
    }

    public void loadStudyList(final int requestCode, String examId, int showType) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("ExamId", examId);
        // showType is an int here, while StudyCatalogPresenter sends ClassShowType as a string.
        params.put("ClassShowType", showType);
        App.apiService(ApiService.class)
                .getClassLabels(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<BaseModel<List<StudyBean>>>(new BaseCallback<BaseModel<List<StudyBean>>>() {

                    @Override
                    public void onSuccess(BaseModel<List<StudyBean>> listBaseModel) {
                        // BaseModelObserver calls this only for code 1 with data; any other code,
                        // or no data, goes to onMessage, which shows the server message.
                        view.onResult(requestCode, listBaseModel.data);
                        // Loading is hidden after the data is delivered, so the view receives its
                        // result while the indicator is still showing.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // On this path the view gets an empty list rather than null, followed by
                        // the error text.
                        view.onResult(requestCode, new ArrayList<>());
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
