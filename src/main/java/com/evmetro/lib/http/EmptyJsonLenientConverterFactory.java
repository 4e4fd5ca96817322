package com.evmetro.lib.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Wraps another (JSON) converter factory so that an answer with an empty body is read leniently
 * instead of failing at the end of input. The server took the request and had nothing to add, so
 * an envelope type ({@link BaseJsonCallback} and subclasses) reads as a success without data
 * ({"code": 200}); another object type reads as "{}", an array or collection type as "[]". Any
 * other body goes to the delegate unchanged.
 */
public class EmptyJsonLenientConverterFactory extends Converter.Factory {

    private final Converter.Factory delegate;

    public EmptyJsonLenientConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        final Converter<ResponseBody, ?> next =
                delegate.responseBodyConverter(type, annotations, retrofit);
        if (next == null) {
            return null;
        }
        Class<?> raw = getRawType(type);
        final String emptyJson;
        if (BaseJsonCallback.class.isAssignableFrom(raw)) {
            emptyJson = "{\"code\":" + BaseJsonCallback.SUCCESS + "}";
        } else if (raw.isArray() || Collection.class.isAssignableFrom(raw)) {
            emptyJson = "[]";
        } else {
            emptyJson = "{}";
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                MediaType contentType = body.contentType();
                String json;
                try {
                    json = body.string();
                } finally {
                    body.close();
                }
                if (json.trim().isEmpty()) {
                    json = emptyJson;
                }
                return next.convert(ResponseBody.create(contentType, json));
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                Retrofit retrofit) {
        return delegate.stringConverter(type, annotations, retrofit);
    }
}
