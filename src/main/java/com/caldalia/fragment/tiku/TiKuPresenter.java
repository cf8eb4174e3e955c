/*
 * Runs two independent requests for the question-bank home screen, both sent with the same user
 * keys from AppPrefs. loadTiKuData wraps its request in showLoading/hideLoading, while
 * loadDailyExercise shows no loader, so the two can run side by side. Each reply is routed to the
 * view by its error code and result flag.
 */
package com.caldalia.fragment.tiku;

import com.caldalia.base.App;
import com.caldalia.been.ZYDailyExerciseBean;
import com.caldalia.been.ZYTiKuHomeTest;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

/**
 * 旧版题库首页（ZYTiKuTestFragment）：章节列表（loadTiKuData）与每日一练统计（loadDailyExercise）。
 * errCode "100" 走 showTip，Result "false" 只 showMessage。
 */
public class TiKuPresenter {
    /**
     * Every callback calls this view directly, on the thread that SchedulerTransformer delivers
     * on.
     */
    private final TiKuContract.TiKuView view;

    public TiKuPresenter(TiKuContract.TiKuView view) {
        this.view = view;
    }

    public void loadTiKuData() {
        // Both onReply and onFailure call hideLoading, so the loader closes on either outcome that
        // AspxObserver reports.
        view.showLoading();
        App.apiService(ApiService.class)
                .queryTiKuHomeTest("GongKaoTiKu.TiKu.GetZhangJieList", "1", "json", RequestParams.toJsonString(userParams()))
                .compose(SchedulerTransformer.<ZYTiKuHomeTest>applySchedulers())
                .subscribe(new AspxObserver<ZYTiKuHomeTest>() {
                    @Override
                    protected void onReply(ZYTiKuHomeTest data) {
                        view.hideLoading();
                        // Order matters here: errCode is checked before Result. A reply with
                        // errCode "100" and Result "false" therefore goes only to showTip.
                        if ("100".equals(data.getErrCode())) {
                            view.showTip(data.getErrMsg());
                        } else if ("false".equalsIgnoreCase(data.getResult())) {
                            view.showMessage(data.getErrMsg());
                        } else {
                            view.onTiKuDataLoaded(data);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showMessage(message);
                    }
                });
    }

    public void loadDailyExercise() {
        App.apiService(ApiService.class)
                .queryExercise("GongKaoTiKu.TiKu.GetMRYLTongJi", "1", RequestParams.toJsonString(userParams()))
                .compose(SchedulerTransformer.<ZYDailyExerciseBean>applySchedulers())
                .subscribe(new AspxObserver<ZYDailyExerciseBean>() {
                    @Override
                    protected void onReply(ZYDailyExerciseBean bean) {
                        if ("100".equals(bean.getErrCode())) {
                            view.showTip(bean.getErrMsg());
                        } else if ("false".equalsIgnoreCase(bean.getResult())) {
                            view.showMessage(bean.getErrMsg());
                        } else {
                            view.onDailyExerciseLoaded(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
    }

    private RequestParams userParams() {
        RequestParams params = new RequestParams();
        // The values are read on each call, so a new sign-in applies to the next request.
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        return params;
    }
}
