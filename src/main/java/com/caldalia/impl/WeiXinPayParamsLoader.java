/*
 * Fetches payment parameters from the server and hands the parsed ZYWeiXinPayParms to a
 * BaseCallback. It sends the stored user fields, AppId 17 and a millisecond timestamp as JSON to
 * the Android.Users.GetWeiXinParam endpoint. The reply arrives asynchronously through an Observer
 * that forwards items to onSuccess and maps each error to one onMessage call.
 */
package com.caldalia.impl;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYWeiXinPayParms;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.WeiXinPayContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class WeiXinPayParamsLoader implements WeiXinPayContract.Model {

    @Override
    public void requestPayParams(BaseCallback<ZYWeiXinPayParms> callback) {
        // The request takes no input from the caller; every value comes from AppPrefs, the fixed
        // AppId or the clock.
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addInt("AppId", 17);
        long timeStamp = System.currentTimeMillis();
        params.addString("TimeStamp", String.valueOf(timeStamp));
        String json = params.toJsonString(params);
        App.apiService(ApiService.class).queryPayParams("Android.Users.GetWeiXinParam","1",json)
            .compose(SchedulerTransformer.<ZYWeiXinPayParms>applySchedulers())
            .subscribe(new Observer<ZYWeiXinPayParms>() {
                @Override
                public void onNext(ZYWeiXinPayParms weiXinPayParms) {
                    deliver(weiXinPayParms);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // An HttpException never reaches the final else.
                    if (e instanceof HttpException) {
                        // 500 and 404 share one message; any other HTTP status gets a second
                        // message.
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
                    }else {
                        // The fallback covers every other exception type and appends
                        // e.getMessage(), which shows as null when the exception has no message.
                        callback.onMessage("发生未知错误" + e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                // Passes each parsed parameter set to onSuccess unchanged.
                public void deliver(ZYWeiXinPayParms parms) {
                    callback.onSuccess(parms);
                }
            });
    }
}
