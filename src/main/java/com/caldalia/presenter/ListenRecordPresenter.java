/*
 * Loads one page of listening records for an exam and reports it to a typed view. The loading
 * indicator is shown before the request and hidden on the success and message paths. The request
 * is disposed with the view's lifecycle, which requires the view to be a LifecycleOwner.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.StudyListenClassRecordBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class ListenRecordPresenter {
    BaseView<StudyListenClassRecordBean> view;

    public ListenRecordPresenter(BaseView<StudyListenClassRecordBean> view) {
        this.view = view;
    }

    /**
     * page and page_size are sent unchanged as PageIndex and PageSize, with no range check here.
     */
    public void loadListenRecords(final int requestCode, String examId, int page, int page_size) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("ExamId", examId);
        params.put("PageIndex", page);
        params.put("PageSize", page_size);
        App.apiService(ApiService.class)
                .getLearnRecord(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<BaseModel<StudyListenClassRecordBean>>(new BaseCallback<BaseModel<StudyListenClassRecordBean>>() {
                    @Override
                    public void onSuccess(BaseModel<StudyListenClassRecordBean> studyListenClassRecordBeanBaseModel) {
                        // Only code 1 counts as success. Any other code shows the server message
                        // and sends no result.
                        if (studyListenClassRecordBeanBaseModel.code == 1) {
                            view.onResult(requestCode, studyListenClassRecordBeanBaseModel.data);
                        } else {
                            view.showError(studyListenClassRecordBeanBaseModel.message);
                        }
                        // This runs after either branch, so the indicator is cleared whether the
                        // data or the error was shown.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // A null result is delivered before the error, so the view must accept
                        // null data for this request code.
                        view.onResult(requestCode, null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
