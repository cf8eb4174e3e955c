/*
 * Fetches a fixed page of notes for an exam and hands the list to a view typed for
 * List<NotesBean>. The request is scheduled through SchedulerTransformer and disposed with the
 * view's lifecycle via AutoDispose. Code 1 delivers the list; any other code shows the server
 * message, and the message path delivers null before the error. The loading indicator is hidden on
 * both paths.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.NotesBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotesPresenter {

    /**
     * Typed for List<NotesBean>, so onResult receives the list directly, or null on the message
     * path.
     */
    private BaseView<List<NotesBean>> view;

    public NotesPresenter(BaseView<List<NotesBean>> baseView) {
        this.view = baseView;
    }

    public void loadNotes(final int requestId, String examId, String haveZhiChiFlag) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("ExamId", examId);
        // haveZhiChiFlag is sent as given, under the ClassId key.
        map.put("ClassId", haveZhiChiFlag);
        // Page 1 with size 100 is fixed; callers cannot ask for another page through this method.
        map.put("PageIndex", 1);
        map.put("PageSize", 100);

        // (LifecycleOwner) view throws ClassCastException if the view is not also a
        // LifecycleOwner.
        App.apiService(ApiService.class)
                .getHandoutList(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<NotesBean>>>() {

                    @Override
                    public void onSuccess(BaseModel<List<NotesBean>> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // The order is null result under requestId, then the message, then hiding
                        // the indicator, so a view must accept null here.
                        view.onResult(requestId, null);
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));

    }
}
