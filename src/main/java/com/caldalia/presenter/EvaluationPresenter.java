/*
 * Sends three requests through the app's ApiService and reports their outcomes to one BaseView: a
 * lookup for a group id, a submission of ratings and text for that group, and a request with no
 * parameters. Each method builds a parameter map and turns it into request parts with
 * RequestParams.buildParts. It applies SchedulerTransformer.applySchedulers and ties the
 * subscription to the view's lifecycle through AutoDispose, so the view must also be a
 * LifecycleOwner or the cast throws ClassCastException. Replies reach a BaseCallback wrapped in
 * BaseModelObserver; code 1 hands model.data to onResult with the caller's requestId, so one view
 * can tell several requests apart.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ZYMyBanZhuRenIfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价
 */

public class EvaluationPresenter {

    /**
     * Raw BaseView, so onResult takes the ZYMyBanZhuRenIfo data untyped. The same view receives
     * the results of all three requests and tells them apart only by requestId.
     */
    BaseView view;

    public EvaluationPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * Shows the loading indicator, then asks for one group's info. On code 1 the view gets
     * model.data under requestId; any other code shows the server's message instead.
     */
    public void loadGroupInfo(final int requestId, String groupId) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        map.put("XGSUserGroupId", groupId);

        // The cast to LifecycleOwner is unchecked. With no explicit event, AutoDispose disposes at
        // the event that matches the current lifecycle state: subscribed in onCreate means
        // disposed in onDestroy, and subscribed in onResume means disposed in onPause.
        App.apiService(ApiService.class)
                .getOneXgsInfoList(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<ZYMyBanZhuRenIfo>>() {

                    @Override
                    public void onSuccess(BaseModel<ZYMyBanZhuRenIfo> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        // Runs after either branch, so the indicator shown at the start is cleared
                        // whether the code was 1 or not.
                        view.hideLoading();
                    }

                    // onMessage carries a message instead of a model. This path sends no onResult,
                    // so the view learns of it only through showError.
                    @Override
                    public void onMessage(String message) {
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));

    }

    /**
     * The four integer ratings and the content text are sent unchanged, with no range check here.
     * jishiNumber goes under the jishicount key.
     */
    public void submitEvaluation(final int requestId, String groupId, int zhengtiNumber,
                                 int taiduNumber, int jishiNumber, int nenglyNumber,
                                 String content) {

        view.showLoading();
        Map<String, Object> map = new HashMap<>();

        // The key names are what the endpoint reads. Renaming a key changes the request, while the
        // order of the puts does not matter for a HashMap.
        map.put("XGSUserGroupId", groupId);
        map.put("zhengtipingjiacount", zhengtiNumber);
        map.put("taiducount", taiduNumber);
        map.put("jishicount", jishiNumber);
        map.put("nenglicount", nenglyNumber);
        map.put("contenttxt", content);

        // Uses the same scheduling, lifecycle binding and code-1 check as loadGroupInfo, but calls
        // the getXgsReviewList endpoint.
        App.apiService(ApiService.class)
                .getXgsReviewList(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<ZYMyBanZhuRenIfo>>() {
                    @Override
                    public void onSuccess(BaseModel<ZYMyBanZhuRenIfo> model) {
                        if (model.code == 1) {
                            view.onResult(requestId, model.data);
                        } else {
                            view.showError(model.message);
                        }
                        view.hideLoading();

                    }

                    @Override
                    public void onMessage(String message) {

                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }

    /**
     * Unlike the two methods above, it shows no loading indicator and sends an empty map, so
     * buildParts gets no fields.
     */
    public void loadUserInfo(final int requestId) {

        Map<String, Object> map = new HashMap<>();

        App.apiService(ApiService.class)
                .getXgsChangeList(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<ZYMyBanZhuRenIfo>>() {

                    @Override
                    public void onMessage(String message) {
                        // null under requestId tells the view that this request ended with a
                        // message rather than with data.
                        view.onResult(requestId, null);
                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onSuccess(BaseModel<ZYMyBanZhuRenIfo> model) {

                    }
                }));


    }


}
