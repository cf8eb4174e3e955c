package com.caldalia.service;

/**
 * @Desc : 下载监听界面
 */
public interface DownloadCallback {

    /**
     * 下载进度回调
     */
    void onProgress(long completedCount, long totalCount, String url);

    /**
     * 下载完成回调
     */
    void onFinished(String url);

    /**
     * 状态改变回调
     */
    void onStateChanged(String url,int state);
}
