/*
 * Loads question lists from getOtherUserQuestionList into a view typed for OnlineSupportInfo,
 * either with no filter or for one subject page. The flow matches OnlineSupportPresenter, which
 * calls a different endpoint. Each method shows loading, builds a map, schedules through
 * SchedulerTransformer, and binds disposal to the view cast to LifecycleOwner. Code 1 delivers
 * model.data with requestId and other codes show model.message. The message path sends null and
 * then the message, and loading is hidden after each of these outcomes.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.OnlineSupportInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 他们的问题
 */

public class SupportListPresenter {

    /**
     * Both methods deliver OnlineSupportInfo, so the view tells a full load from a page load only
     * by requestId.
     */
    BaseView<OnlineSupportInfo> view;

    public SupportListPresenter(BaseView<OnlineSupportInfo> view) {
        this.view = view;
    }


    /**
     * Sends an empty map, so the endpoint gets no subject or paging fields.
     */
    public void loadSupportList(final int requestId) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        // This cast throws ClassCastException if the view is not a LifecycleOwner.
        App.apiService(ApiService.class)
                .getOtherUserQuestionList(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OnlineSupportInfo>>() {

                    @Override
                    public void onSuccess(BaseModel<OnlineSupportInfo> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // The view gets null before the message, so it must handle a null
                        // OnlineSupportInfo for this requestId.
                        view.onResult(requestId, null);
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                }));
    }

    /**
     * Values go out unchanged with no range check. For example, (7, "s2", 1, 10) sends SbjId=s2,
     * PageIndex=1, PageSize=10 and reports under requestId 7.
     */
    public void loadSupportListPage(final int requestId, String sbjId, int pageIndex, int pageSize) {
        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("SbjId", sbjId);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);


        // Same endpoint and handling as loadSupportList; only the map differs.
        App.apiService(ApiService.class)
                .getOtherUserQuestionList(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OnlineSupportInfo>>() {

                    @Override
                    public void onSuccess(BaseModel<OnlineSupportInfo> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String message) {
                        // As in loadSupportList, null comes first, so a view that appends pages
                        // must skip a null result.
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
