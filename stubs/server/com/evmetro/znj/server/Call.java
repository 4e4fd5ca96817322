/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * One request as a handler sees it: method, path (without query), the parameters of the query
 * string and of a url-encoded form body together, cookies, and the signed-in user of the session
 * cookie.
 */
public final class Call {

    private final StandInServer server;
    private final RecordedRequest request;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> cookies;

    Call(StandInServer server, RecordedRequest request) {
        this.server = server;
        this.request = request;
        String full = request.getPath();
        int q = full.indexOf('?');
        this.path = q >= 0 ? full.substring(0, q) : full;
        Map<String, String> p = new LinkedHashMap<>();
        if (q >= 0) {
            parseForm(full.substring(q + 1), p);
        }
        String contentType = request.getHeader("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.getBody().readUtf8(), p);
        }
        this.params = Collections.unmodifiableMap(p);
        this.cookies = parseCookies(request.getHeader("Cookie"));
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq >= 0 ? pair.substring(0, eq) : pair);
            String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            into.put(name, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseCookies(String header) {
        Map<String, String> map = new LinkedHashMap<>();
        if (header != null) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        return map;
    }

    public StandInServer server() {
        return server;
    }

    public ServerState state() {
        return server.state();
    }

    public RecordedRequest request() {
        return request;
    }

    public String method() {
        return request.getMethod();
    }

    public String path() {
        return path;
    }

    public Map<String, String> params() {
        return params;
    }

    /** The parameter, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter as an int, or fallback when absent or not a number. */
    public int intParam(String name, int fallback) {
        String value = params.get(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    /** The user of the session cookie, or null when there is no valid session. */
    public ServerState.User user() {
        return server.state().sessionUser(cookie(ServerState.SESSION_COOKIE));
    }

    /**
     * The user of the session cookie.
     *
     * @throws Reply.Refusal code 9001 when there is no valid session, 2014 when it was ended by a
     *                       password change (ServerState.revokeSessions)
     */
    public ServerState.User requireUser() throws Reply.Refusal {
        ServerState.User user = user();
        if (user == null && server.state().isRevoked(cookie(ServerState.SESSION_COOKIE))) {
            throw new Reply.Refusal(Reply.PASSWORD_ERROR, "为了您的账户安全，请重新登录");
        }
        if (user == null) {
            throw new Reply.Refusal(Reply.SESSION_TIMEOUT, "请先登录");
        }
        return user;
    }

    /**
     * A parameter that must be present and not blank.
     *
     * @throws Reply.Refusal code 1 naming it otherwise
     */
    public String requireParam(String name) throws Reply.Refusal {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "缺少参数 " + name);
        }
        return value.trim();
    }

    @Override
    public String toString() {
        return method() + " " + path + " " + params;
    }
}
