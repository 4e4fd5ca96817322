/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Answers in the envelope the app reads (com.evmetro.lib.http.BaseJsonCallback / JsonCallback):
 * {"code": 200, "msg": "...", "data": ..., "serverTime": seconds}.
 */
public final class Reply {

    public static final int SUCCESS = 200;
    /** No valid session: the app opens the login screen. */
    public static final int SESSION_TIMEOUT = 9001;
    /** Wrong phone number or password. */
    public static final int PASSWORD_ERROR = 2014;
    /** A request the server refuses because of its parameters. */
    public static final int BAD_REQUEST = 1;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Reply() {
    }

    /** The server clock, in seconds. */
    public static long serverTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Success with data (any object Gson can write, or a JsonElement).
     */
    public static MockResponse ok(Object data) {
        return envelope(SUCCESS, "success", data == null ? null : GSON.toJsonTree(data));
    }

    /**
     * Success without data (an answer to an action).
     */
    public static MockResponse ok() {
        JsonObject body = new JsonObject();
        body.addProperty("code", SUCCESS);
        body.addProperty("msg", "success");
        body.addProperty("serverTime", serverTime());
        return json(body.toString());
    }

    public static MockResponse error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.addProperty("serverTime", serverTime());
        return json(body.toString());
    }

    private static MockResponse envelope(int code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        body.addProperty("serverTime", serverTime());
        return json(GSON.toJson(body));
    }

    public static MockResponse json(String json) {
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(json);
    }

    /**
     * A failure of the server itself (HTTP status other than 200), e.g. 404 for an unknown route.
     */
    public static MockResponse httpError(int status, String message) {
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody(message);
    }

    /**
     * Thrown by a handler to answer with an error envelope (e.g. Call.requireUser).
     */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
