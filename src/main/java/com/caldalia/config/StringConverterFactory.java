/*
 * Lets Retrofit read and send String bodies as plain text. Responses declared as String come back
 * as the body's full text, and String request parameters become text/plain bodies. For any other
 * type both methods return null, which makes Retrofit try the next registered factory. It
 * therefore has to be added before a JSON converter that would otherwise also claim String.
 */
package com.caldalia.config;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 字符串转换器工厂：将 `String` 类型的请求/响应按纯文本处理。
 */
public class StringConverterFactory extends Converter.Factory {

    // 为请求体设置的媒体类型（text/plain）
    private static final MediaType mediaType = MediaType.parse("text/plain");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    /**
     * 目标类型为 `String` 时直接读取响应体文本；否则返回 `null`，交给下一个转换器。
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Nullable
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read a second time.
                    return value.string();
                }
            };
        }
        // 非 String 类型不处理，交给下一个转换器
        return null;
    }

    /**
     * 目标类型为 `String` 时生成 text/plain 请求体；否则返回 `null`，交给下一个转换器。
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Nullable
                @Override
                public RequestBody convert(String value) throws IOException {
                    // The media type names no charset, so OkHttp encodes the string as UTF-8.
                    return RequestBody.create(mediaType, value);
                }
            };
        }
        // 非 String 类型不处理，交给下一个转换器
        return null;
    }
}
