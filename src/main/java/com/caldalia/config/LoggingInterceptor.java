package com.caldalia.config;

import com.caldalia.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import g.c_2;
import g.d_2;
import g.e_2;
import g.p;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The lock is on the class, so all instances share it and it is held across chain.proceed.
        // Requests through any instance run one at a time, including their network wait.
        synchronized (LoggingInterceptor.class) {
            Request mRequest = chain.request();
            Request.Builder builder = mRequest.newBuilder();
            Request request = builder.build();
            Response mResponse = chain.proceed(request);
            try {
                // A failure while logging is swallowed so the caller still gets the response.
                logResponse(mResponse, mRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mResponse;
        }


    }

    private void logResponse(Response response, Request request) throws Exception {
        ResponseBody responseBody = response.body();
        if (response == null || response.body() == null) {
            return;
        }
        // buffer the whole body so it can be read here without consuming it
        e_2 source = responseBody.source();
        source.b(Long.MAX_VALUE);
        c_2 buffer = source.b();
        Charset charset = Charset.defaultCharset();
        MediaType mediaType = responseBody.contentType();
        if (mediaType != null) {
            try {
                charset = mediaType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        String responseString = buffer.D().a(charset);
        if (LogUtil.isDebug()) {
            String stringBody = null;

            // The request body is copied only when contentLength is at most 8000 bytes. An unknown
            // length reports -1, which also passes, so a body of any size can be copied then.
            if (request.body() != null && request.body().contentLength() <= 8000L) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                d_2 bufferedSink = p.a(p.a(byteArrayOutputStream));
                request.body().writeTo(bufferedSink);
                bufferedSink.flush();
                bufferedSink.close();
                stringBody = byteArrayOutputStream.toString();
                byteArrayOutputStream.close();
            }
            try {
                // The request body text is logged only when logging the URL or the response
                // throws.
                LogUtil.info("请求接口", response.request().url().toString());
                LogUtil.debug("请求返回", responseString);
            } catch (Exception e) {
                LogUtil.error("报错接口", response.request().url().toString());
                LogUtil.error("报错参数", stringBody + "");
            }
        }
    }
}
