/*
 * Reports playback progress for a lesson to the server and passes the reply, a
 * ZYUploadCurrDuration, to a BaseCallback. The call is asynchronous: replies reach onSuccess,
 * while only some failures reach onMessage and the rest are only logged.
 */
package com.caldalia.impl;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYUploadCurrDuration;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.UploadDurationContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class PlayProgressUploader implements UploadDurationContract.Model {

    /**
     * Sends the stored user fields, the given currDuration, currPosition and lessonId as integers,
     * isOnline as a string, AppId 17 and a millisecond timestamp. All of these are serialized to
     * JSON for the Android.Auth.PlayOnline endpoint.
     */
    @Override
    public void uploadDuration(String isOnline, int currDuration, int currPosition, int lessonId,BaseCallback<ZYUploadCurrDuration> callback) {
        RequestParams params = new RequestParams();

        params.addString("UserAuthKey", AppPrefs.getUserAuthkey ());
        params.addString("UserTableId", AppPrefs.getUserTableId ());
        params.addString("UserGroupId", AppPrefs.getUserGroupId ());
        params.addInt("CurrDuration",currDuration);
        params.addInt("CurrPosition",currPosition);
        params.addInt("LessonId",lessonId);
        // isOnline is sent exactly as passed; nothing here converts or checks it.
        params.addString("IsOnline",isOnline);
        params.addInt("AppId", 17);
        long timeStamp = System.currentTimeMillis();
        params.addString("TimeStamp", String.valueOf(timeStamp));

        String json = params.toJsonString(params);
        App.apiService(ApiService.class).queryUploadDuration("Android.Auth.PlayOnline","1",json)
                .compose(SchedulerTransformer.<ZYUploadCurrDuration>applySchedulers())
                .subscribe(new Observer<ZYUploadCurrDuration>() {
                    @Override
                    public void onNext(ZYUploadCurrDuration uploadBean) {
                        deliver(uploadBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors are reported more sparingly than in the other loaders. Only HTTP
                        // 500 or 404 and a timeout reach onMessage; other HTTP codes, a lost
                        // connection and every other exception type are only printed.
                        if (e instanceof HttpException) {
                            int resultCode = ((HttpException) e).code();
                            if (resultCode == 500 || resultCode == 404) {
                                callback.onMessage("服务器出错");
                            }
                        } else if (e instanceof ConnectException) {
                            // a lost connection is not reported for progress uploads
                        } else if (e instanceof SocketTimeoutException) {
                            callback.onMessage("网络连接超时!!");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    // Forwards each reply from onNext to onSuccess unchanged.
                    public void deliver(final ZYUploadCurrDuration uploadAck) {
                        callback.onSuccess(uploadAck);
                    }
                });
    }
}
