package com.evmetro.znj.util;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The setting that points the app at another server: the Java system property {@value #PROPERTY}
 * (e.g. "http://127.0.0.1:8080/"). When it is set, every request goes to its scheme, host and
 * port, keeping the request's own path and query (so the site, the user centre and the upgrade
 * host, which differ by path, all reach it), and the WebSocket URL follows it. When it is unset,
 * nothing changes.
 */
public final class ServerOverride {

    public static final String PROPERTY = "znj.server";

    private ServerOverride() {
    }

    /**
     * The server the property names, or null when it is unset or not an http(s) URL.
     */
    public static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    public static boolean isSet() {
        return target() != null;
    }

    /**
     * An interceptor that sends each request to the server the property names at that moment.
     */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl target = target();
                if (target == null) {
                    return chain.proceed(request);
                }
                return chain.proceed(request.newBuilder().url(redirect(request.url(), target)).build());
            }
        };
    }

    /**
     * url with the scheme, host and port of target.
     */
    static HttpUrl redirect(HttpUrl url, HttpUrl target) {
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }

    /**
     * A WebSocket URL ("ws://host/path") moved to the server the property names ("ws://" or
     * "wss://" + its host and port + the same path); unchanged when the property is unset.
     */
    public static String webSocketUrl(String url) {
        HttpUrl target = target();
        if (target == null) {
            return url;
        }
        String httpUrl = url.replaceFirst("^(?i)ws:", "http:").replaceFirst("^(?i)wss:", "https:");
        HttpUrl parsed = HttpUrl.parse(httpUrl);
        if (parsed == null) {
            return url;
        }
        HttpUrl moved = redirect(parsed, target);
        String scheme = "https".equals(moved.scheme()) ? "wss:" : "ws:";
        return scheme + moved.toString().substring(moved.scheme().length() + 1);
    }
}
