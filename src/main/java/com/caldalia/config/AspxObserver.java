package com.caldalia.config;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Observer for the old-version screens' APIService.aspx calls, whose replies are bare beans
 * (Result/errCode/errMsg, no BaseModel wrapper). The reply goes to onReply unchecked; a failed
 * request goes to onFailure with the same texts as ZYResponseObserver.
 */
public abstract class AspxObserver<T> implements Observer<T> {

    protected abstract void onReply(T t);

    protected abstract void onFailure(String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onReply(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            onFailure("服务器出错");
        } else if (e instanceof ConnectException) {
            onFailure("网络断开,请打开网络!");
        } else if (e instanceof SocketTimeoutException) {
            onFailure("网络连接超时!!");
        } else if (e instanceof UnknownHostException) {
            onFailure("网络异常!");
        } else {
            onFailure("请求失败!");
        }
    }

    @Override
    public void onComplete() {
    }
}
