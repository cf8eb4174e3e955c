/*
 * Receives the bytes read so far, the expected total, and an end-of-stream flag.
 */
package com.caldalia.service;

/**
 * @Desc : 下载进度监听
 */
public interface ProgressListener {

    void onProgress(long currentBytes, long contentLength, boolean done);
}
