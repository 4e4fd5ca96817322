package com.evmetro.lib.http;

import com.evmetro.lib.http.exception.ServerException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Wraps another converter factory. An answer declared as an envelope ({@link BaseJsonCallback} or
 * a subclass) whose code is not {@link BaseJsonCallback#SUCCESS} does not reach the delegate: it
 * fails with a {@link ServerException} carrying the server's code, message and url. So an error
 * is reported as such even when its "data" does not have the shape of a successful answer's.
 * Other answers, and requests, go to the delegate unchanged.
 */
public class ApiErrorAwareConverterFactory extends Converter.Factory {

    private final Converter.Factory delegate;

    public ApiErrorAwareConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        final Converter<ResponseBody, ?> next =
                delegate.responseBodyConverter(type, annotations, retrofit);
        if (next == null || !BaseJsonCallback.class.isAssignableFrom(getRawType(type))) {
            return next;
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
                throwIfError(json);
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

    /**
     * Throws when the text is a JSON object with a numeric "code" other than SUCCESS. Text that
     * is no such object (empty, malformed, no code) is left to the delegate.
     */
    static void throwIfError(String json) {
        JsonObject envelope;
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return;
            }
            envelope = element.getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        JsonElement code = envelope.get("code");
        if (!(code instanceof JsonPrimitive) || !((JsonPrimitive) code).isNumber()) {
            return;
        }
        int value = code.getAsInt();
        if (value != BaseJsonCallback.SUCCESS) {
            throw new ServerException(value, stringOrNull(envelope, "msg"),
                    stringOrNull(envelope, "url"));
        }
    }

    private static String stringOrNull(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element instanceof JsonPrimitive ? element.getAsString() : null;
    }
}
