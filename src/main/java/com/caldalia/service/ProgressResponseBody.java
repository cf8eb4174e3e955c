/*
 * Wraps an OkHttp response body so that every read from its stream reports cumulative bytes to a
 * ProgressListener, while content type and length come straight from the wrapped body.
 */
package com.caldalia.service;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * @Desc : 下载进度
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffered stream and one
        // running byte count.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return cachedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing; e.g. reads of 8192, 8192 and -1 on
                // a 16384-byte body report 8192, 16384, then 16384 with done true.
                bytesRead += read != -1 ? read : 0;
                listener.onProgress(bytesRead, responseBody.contentLength(), read == -1);
                return read;
            }
        };
    }
}
