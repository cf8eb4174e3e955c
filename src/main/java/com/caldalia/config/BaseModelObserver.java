/*
 * Bridges an RxJava Observer to a BaseCallback. Each emitted item that is a BaseModel is sent by
 * its code to onSuccess or onMessage, and each stream error is turned into a fixed user-facing
 * message by exception type. Code 100 also posts a LoginStatusEvent on the default EventBus so
 * subscribers can react to the login state.
 */
package com.caldalia.config;

import android.accounts.NetworkErrorException;

import com.google.gson.JsonSyntaxException;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.event.LoginStatusEvent;
import com.caldalia.utils.DebugLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class BaseModelObserver<T> implements Observer<T> {

    private BaseCallback<T> callback;

    public BaseModelObserver(BaseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(T model) {
        // Items that are not a BaseModel call neither onSuccess nor onMessage.
        if (model instanceof BaseModel) {
            BaseModel bean = (BaseModel) model;
            switch (bean.getCode()) {
                case 100: {
                    EventBus.getDefault().post(new LoginStatusEvent(bean.getCode(), bean.getMessage()));
                    // The caller still hears of the failure, so it can close its loading dialog.
                    callback.onMessage(bean.getMessage());
                    break;
                }
                case 1: {
                    // Code 1 counts as success only when data is non-null; a code-1 reply with
                    // null data goes to onMessage with the server message and is logged.
                    if (bean.data != null) {
                        callback.onSuccess(model);
                    } else {
                        callback.onMessage(bean.getMessage());
                        DebugLog.logError("接口返回数据data", bean.getData() + "");
                    }
                    break;
                }
                // Every other code, including 0 and negative values, passes the server message
                // straight to onMessage.
                default: {
                    callback.onMessage(bean.getMessage());
                }

            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            //HTTP错误
            switch (((HttpException) e).code()) {
                case 500:
                case 404:
                case 400:
                default:
                    callback.onMessage("请稍后重试");
                    break;
            }
        } else if (e instanceof ConnectException) {
            //连接错误
            callback.onMessage("请求失败,请联系管理员");
        } else if (e instanceof SocketTimeoutException) {
            //连接超时
            callback.onMessage("网络连接超时");
        } else if (e instanceof NetworkErrorException) {
            //网络断开
            callback.onMessage("网络断开,请打开网络");
        } else if (e instanceof UnknownHostException) {
            //网络断开
            callback.onMessage("网络断开,请打开网络");
        } else if (e instanceof JsonSyntaxException) {
            //请求的类型与返回值类型不一致，
            callback.onMessage("请求失败");
            DebugLog.logError("Observer", "请求类型与返回值不一致");
        } else {
            // Any other Throwable gets a catch-all message, so the callback hears of every error.
            callback.onMessage("与服务器失去联系，正在加紧修复");
        }
    }

    @Override
    public void onComplete() {
    }
}
