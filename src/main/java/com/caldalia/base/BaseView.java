/*
 * View contract for request results: typed success or keyed error callbacks, an error message, and
 * loading show and hide.
 */
package com.caldalia.base;

public interface BaseView<T> {

    /**
     * 返回成功回调
     */
    void onResult(int key, T data);

    /**
     * 返回错误回调
     */
    void onError2(int key, String message);

    /**
     * 显示消息
     */
    void showError(String message);

    /**
     * 显示正在加载
     */
    void showLoading();

    /**
     * 显示加载结束
     */
    void hideLoading();


}
