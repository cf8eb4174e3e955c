/*
 * Wraps the next response-body converter in Retrofit's chain so that a body whose declared length
 * is exactly zero becomes null instead of being parsed. It must be registered before the converter
 * it shields, because nextResponseBodyConverter only looks at factories after this one.
 */
package com.caldalia.config;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 空响应体容错转换工厂：响应体长度为 0 时返回 null，其余情况委托给链路中的下一个转换器。
 */
public class NullBodySafeConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        // 获取链路中“下一个”转换器，用作正常路径继续转换
        final Converter<ResponseBody, Object> delegate =
                retrofit.nextResponseBodyConverter(this, type, annotations);

        // 返回自定义转换器：对空包短路输出 null，其余情况委托给下一个转换器
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // 仅在“Content-Length == 0”时视为空包
                if (value.contentLength() == 0L) {
                    // OkHttp reports -1 when the length is unknown, so such bodies still go to the
                    // delegate; only a known length of 0 returns null.
                    return null;
                }
                return delegate.convert(value);
            }
        };
    }
}
