/*
 * Loads the class list for an exam, label and show type and reports the list to a typed view.
 * Loading is shown when the request starts and hidden on the success and message paths. On the
 * message path the view gets an empty list, never null, followed by the error.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.StudyCatalogBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyCatalogPresenter {
    BaseView<List<StudyCatalogBean>> view;

    public StudyCatalogPresenter(BaseView<List<StudyCatalogBean>> view) {
        this.view = view;
    }

    public void loadStudyCatalog(final int requestCode, String examId, String typeId, String showType) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("ExamId", examId);
        // The typeId argument is sent under the key LableId, and showType is sent under
        // ClassShowType.
        params.put("LableId", typeId);
        params.put("ClassShowType", showType);
        App.apiService(ApiService.class)
                .getClassList(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<BaseModel<List<StudyCatalogBean>>>(new BaseCallback<BaseModel<List<StudyCatalogBean>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<StudyCatalogBean>> listBaseModel) {
                        // Code 1 passes the server list on. Other codes show the message and send
                        // no result.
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
                        // An empty ArrayList is sent, so the view can render or clear the list
                        // without a null check.
                        view.onResult(requestCode, new ArrayList<>());
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }

}
