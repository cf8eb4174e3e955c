/*
 * Logs every response passing through an OkHttp chain without consuming it: the body is fully
 * buffered and decoded from a copy, so later readers still get every byte. Calls are serialised on
 * the class object. The URL and body are logged only when DebugLog reports debug enabled, and a
 * failure while logging is printed while the response is still returned.
 */
package com.caldalia.config;

import com.caldalia.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The lock also covers chain.proceed, so one slow request holds up every other request
        // through any instance.
        synchronized (LoggingInterceptor.class) {
            Request originalRequest = chain.request();
            Request.Builder builder = originalRequest.newBuilder();
            Request request = builder.build();
            Response response = chain.proceed(request);
            try {
                logResponse(response, originalRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }


    }

    private void logResponse(Response response, Request request) throws Exception {
        ResponseBody responseBody = response.body();
        if (response == null || response.body() == null) {
            return;
        }
        // buffer the whole body so it can be read here without consuming it
        BufferedSource source = responseBody.source();
        // Pulls the entire body into memory; without this the buffer could hold only part of it.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.defaultCharset();
        MediaType mediaType = responseBody.contentType();
        if (mediaType != null) {
            try {
                // Uses the declared Content-Type charset if there is one, so charset=utf-8 gives
                // UTF-8, and otherwise the platform default. An unknown charset name keeps the
                // default.
                charset = mediaType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        String responseString = buffer.clone().readString(charset);
        if (DebugLog.isDebugEnabled()) {
            String stringBody = null;

            // A body of unknown length reports -1, which passes this 8000-byte limit.
            if (request.body() != null && request.body().contentLength() <= 8000L) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(byteArrayOutputStream));
                request.body().writeTo(bufferedSink);
                bufferedSink.flush();
                bufferedSink.close();
                stringBody = byteArrayOutputStream.toString();
                byteArrayOutputStream.close();
            }
            try {
                DebugLog.logInfo("请求接口", response.request().url().toString());
                DebugLog.logDebug("请求返回", responseString);
            } catch (Exception e) {
                DebugLog.logError("报错接口", response.request().url().toString());
                // stringBody stays null when the body is missing or too large, so this logs the
                // text null.
                DebugLog.logError("报错参数", stringBody + "");
            }
        }
    }
}
