/*
 * Bridges an RxJava Observer to a BaseCallback for ZYBaseResponse replies, with its own error
 * wording. onNext checks in a fixed order: code 100 signs out a signed-in user and opens the login
 * screen without calling the callback; a non-empty errMsg goes to onMessage; otherwise non-null
 * data goes to onSuccess, and anything else to onMessage. Errors are turned into messages by
 * exception type, with 500 and 404 kept apart from other HTTP codes.
 */
package com.caldalia.config;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYBaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ZYResponseObserver<T> implements Observer<T> {

    private BaseCallback<T> callback;

    public ZYResponseObserver(BaseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            //HTTP错误
            switch (((HttpException) e).code()) {
                case 500:
                case 404:
                    callback.onMessage("服务器出错");
                    break;
                default:
                    callback.onMessage("请求失败!");
                    break;
            }
        } else if (e instanceof ConnectException) {
            //连接错误
            callback.onMessage("网络断开,请打开网络!");
        } else if (e instanceof SocketTimeoutException) {
            //连接超时
            callback.onMessage("网络连接超时!!");
        } else if (e instanceof UnknownHostException) {
            // 网络异常
            callback.onMessage("网络异常!");
        } else {
            // 请求失败
            callback.onMessage("请求失败!");
        }

    }

    @Override
    public void onNext(T t) {
        // The unchecked cast throws ClassCastException for any item that is not a ZYBaseResponse,
        // so T must always be one.
        ZYBaseResponse response = (ZYBaseResponse) t;


        if (response.getErrCode() == 100) {
            // 状态码 100：已登录时退出并跳转登录页
            if (!TextUtils.isEmpty(AppPrefs.getUserAuthkey())) {
                AppPrefs.redirectToLoginIfSignedIn(App.getInstance().getApplication(),response.getErrMsg(),1);
            }
            // Returns before any callback call on code 100, whether or not an auth key was stored.
            return;
        }
        // An error message takes priority over data: a reply carrying both a non-empty errMsg and
        // data reaches onMessage only.
        if (response.getErrMsg() != null && !TextUtils.isEmpty(response.getErrMsg())) {
            callback.onMessage(response.getErrMsg());
        } else if (response.getData() != null) {
            callback.onSuccess(t);
        } else {
            // data 为空
            callback.onMessage("数据解析错误!");
        }

    }

    @Override
    public void onComplete() {

    }
}
