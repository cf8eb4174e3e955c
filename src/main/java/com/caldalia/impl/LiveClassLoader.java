/*
 * Fetches live class data from three endpoints and reports each result to a BaseCallback as a
 * ZYZhiBo. Each method fills RequestParams with the stored auth key, table id and group id plus
 * its own values, adds a millisecond TimeStamp, serializes to JSON, and subscribes an Observer to
 * queryLive with the endpoint name and "1". The Observer forwards each item to onSuccess and turns
 * each error into one onMessage call, using the same mapping in all three methods.
 */
package com.caldalia.impl;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYZhiBo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.ZhiBoContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class LiveClassLoader implements ZhiBoContract.Model {

    /**
     * Lists the user's live classes; besides the user fields it sends only AppId 17 and the
     * timestamp.
     */
    @Override
    public void loadLiveInfo(BaseCallback<ZYZhiBo> callback) {

        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addInt("AppId", 17);
        // The current time in milliseconds goes out as a decimal string, so 1234567890123 is sent
        // as "1234567890123"; each call takes a fresh value.
        long timeStamp = System.currentTimeMillis();
        params.addString("TimeStamp", String.valueOf(timeStamp));
        String json = params.toJsonString(params);
        App.apiService(ApiService.class).queryLive("Android.Product.GetUserLiveClass","1",json)
            .compose(SchedulerTransformer.<ZYZhiBo>applySchedulers())
            .subscribe(new Observer<ZYZhiBo>() {
                @Override
                public void onNext(ZYZhiBo zhibo) {
                    deliver(zhibo);
                }

                @Override
                public void onError(Throwable e) {
                    // The stack trace is printed before mapping, so every error is logged even
                    // when the callback gets only a short message.
                    e.printStackTrace();
                    // HttpException is matched first, so its codes never fall into the final else.
                    if (e instanceof HttpException) {
                        int resultCode = ((HttpException) e).code();
                        // Only 500 and 404 count as server errors here; any other HTTP code gets a
                        // second message.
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
                        // The fallback catches every other exception type; when e.getMessage() is
                        // null, string concatenation appends the text null.
                        callback.onMessage("发生未知错误" + e.getMessage());
                    }
                }

                // Does nothing, so success is signalled only through onSuccess from onNext.
                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
                // Passes each item from onNext unchanged to onSuccess.
                public void deliver(ZYZhiBo bo){
                    callback.onSuccess(bo);
                }
            });
    }

    /**
     * Requests one live class's record by liveId; unlike the other two methods, it sends no AppId.
     */
    @Override
    public void loadLiveInfoById(String liveId, BaseCallback<ZYZhiBo> callback) {

        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addString("LiveId", liveId);
        long timeStamp = System.currentTimeMillis();
        params.addString("TimeStamp", String.valueOf(timeStamp));
        // Serialization happens after every value is added, including the timestamp, so all of
        // them go into the JSON body.
        String json = params.toJsonString(params);
        App.apiService(ApiService.class).queryLive("Android.Product.LiveClassRecord","1",json)
            .compose(SchedulerTransformer.<ZYZhiBo>applySchedulers())
            .subscribe(new Observer<ZYZhiBo>() {
                @Override
                public void onNext(ZYZhiBo zhibo) {
                    deliver(zhibo);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // The error mapping matches loadLiveInfo.
                    if (e instanceof HttpException) {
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
                        callback.onMessage("发生未知错误" + e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
                public void deliver(ZYZhiBo bo){
                    callback.onSuccess(bo);
                }
            });
    }

    /**
     * Requests status data for one live class, sending liveId and AppId 17 along with the user
     * fields and timestamp. The reply is parsed into the same ZYZhiBo type as the other two calls.
     */
    @Override
    public void loadLiveStatus(String liveId,BaseCallback<ZYZhiBo> callback) {

        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addString("LiveId", liveId);
        params.addInt("AppId", 17);
        long timeStamp = System.currentTimeMillis();
        params.addString("TimeStamp", String.valueOf(timeStamp));
        String json = params.toJsonString(params);
        App.apiService(ApiService.class).queryLive("Android.WangXiao.GetZhiBoJianTongJi","1",json)
                .compose(SchedulerTransformer.<ZYZhiBo>applySchedulers())
                .subscribe(new Observer<ZYZhiBo>() {
                    @Override
                    public void onNext(ZYZhiBo zhibo) {
                        deliver(zhibo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Uses the same four-way mapping as the other methods: 500 or 404 gives
                        // one message and other HTTP codes a second. ConnectException and
                        // SocketTimeoutException each get their own message, and anything else
                        // gets the fallback with the exception text.
                        if (e instanceof HttpException) {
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
                            callback.onMessage("发生未知错误" + e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    // Forwards the parsed status reply to onSuccess.
                    public void deliver(ZYZhiBo bo){
                        callback.onSuccess(bo);
                    }
                });
    }
}
