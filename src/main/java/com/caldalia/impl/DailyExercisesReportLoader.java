/*
 * Requests a daily exercise report for one paper and hands the parsed TiKuDailyExercisesDetailBean
 * to a BaseCallback. The request runs asynchronously through an RxJava Observer, so
 * loadExerciseDetail returns before any callback fires. Results go to onSuccess, and some failures
 * go to onMessage.
 */
package com.caldalia.impl;

import android.app.Activity;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.been.TiKuDailyExercisesDetailBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.DailyExerciseContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class DailyExercisesReportLoader implements DailyExerciseContract.Model {

    private Activity activity;

    public DailyExercisesReportLoader(Activity activity) {
        this.activity = activity;
    }


    /**
     * Builds the request from the stored user group id and auth key, the given paperId and rId,
     * and AppId 17. It serializes these to JSON and sends them to queryExerciseDetail along with
     * the endpoint name and "1". Unlike LiveClassLoader's requests, this one adds no TimeStamp.
     */
    @Override
    public void loadExerciseDetail(String paperId, String rId, BaseCallback<TiKuDailyExercisesDetailBean> callback) {

        RequestParams params = new RequestParams();
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("PaperId",paperId);
        params.addString("RId",rId);
        params.addInt("AppId", 17);

        String json = params.toJsonString(params);
        App.apiService(ApiService.class).queryExerciseDetail("GongKaoTiKu.TiKu.GetMRYLReportList","1",json)
                .compose(SchedulerTransformer.<TiKuDailyExercisesDetailBean>applySchedulers())
                .subscribe(new Observer<TiKuDailyExercisesDetailBean>() {
                    @Override
                    public void onNext(TiKuDailyExercisesDetailBean detailBean) {
                        deliver(detailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Exception types not listed below end the request with no callback at
                        // all.
                        if (e instanceof HttpException) {
                            // Status 500 and 404 share one message; every other HTTP status gets a
                            // second message.
                            int resultCode = ((HttpException) e).code();
                            if (resultCode == 500 || resultCode == 404) {
                                callback.onMessage("服务器出错");
                            } else {
                                callback.onMessage("请求失败!");
                            }
                        } else if (e instanceof ConnectException) {
                            callback.onMessage("网络断开,请打开网络!");
                        } else if (e instanceof SocketTimeoutException) {
                            callback.onMessage("网络连接超时!!");
                        } else if (e instanceof UnknownHostException) {
                            callback.onMessage("网络异常!");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    // Called once for each item onNext receives, and passes it unchanged to
                    // onSuccess.
                    public void deliver(final TiKuDailyExercisesDetailBean result) {
                        callback.onSuccess(result);
                    }
                });
    }


}
