/*
 * Result callback receiving a typed success value, an error code, or a message.
 */
package com.caldalia.base;

/**
 * 基础的数据回调接口
 */
public interface BaseCallback<T> {

    void onSuccess(T t);

    void onError(int code, String error);

    void onMessage(String message);
}
