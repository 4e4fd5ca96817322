/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the community, media and profile areas share: each server's area objects (so one area can
 * read another's data, e.g. the profile page lists a user's forum posts), and small helpers for
 * answers (absolute URLs of the server's own files, pages of lists, names of users, asking another
 * area of the same server over HTTP).
 */
final class Parts {

    /** The seed entries of these areas (seed-community.json) that name files of the server ("/static/c/..."). */
    static final String[] SEED_KEYS = {"forumGroups", "forumPosts", "forumComments", "fmStations", "fmProgrammes",
        "fmPosts", "fmComments", "fmAds", "videoLiveTypes", "videoLives", "tvTypes", "tvLives", "newsCategories",
        "newsArticles", "wallPhotos", "users", "exchangeGoods", "h5Shares", "collects", "helpParams", "texts", "ads"};

    private static final Map<ServerState, Map<Class<?>, Object>> PARTS = new WeakHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Parts() {
    }

    /** Makes the area (or any per-server object) reachable from the server's other areas. */
    static synchronized void put(ServerState state, Object part) {
        Map<Class<?>, Object> parts = PARTS.get(state);
        if (parts == null) {
            parts = new HashMap<>();
            PARTS.put(state, parts);
        }
        parts.put(part.getClass(), part);
    }

    /**
     * The server's object of that class.
     *
     * @throws IllegalStateException when the server has none (its area is not in StandInServer.areas())
     */
    static synchronized <T> T get(ServerState state, Class<T> type) {
        Map<Class<?>, Object> parts = PARTS.get(state);
        Object part = parts == null ? null : parts.get(type);
        if (part == null) {
            throw new IllegalStateException(type.getSimpleName() + " is not registered with this server");
        }
        return type.cast(part);
    }

    /** The server clock in seconds (the time unit of every date the app reads). */
    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A URL the app can load: paths of the server's own files ("/static/...", "/upload/...")
     * become absolute URLs on this server; anything else is returned unchanged.
     */
    static String abs(Call call, String url) {
        if (url != null && url.startsWith("/")) {
            return call.server().url() + url.substring(1);
        }
        return url;
    }

    /** HTML whose src="/..." addresses of the server's own files are made absolute. */
    static String absHtml(Call call, String html) {
        return html == null ? "" : html.replace("src=\"/", "src=\"" + call.server().url());
    }

    /** The elements of one 1-based page of the list (currentPage and pageSize of the request). */
    static <T> List<T> page(List<T> all, Call call, int defaultSize) {
        int page = Math.max(1, call.intParam("currentPage", 1));
        int size = call.intParam("pageSize", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /**
     * Asks this server itself (another area's answer, e.g. the goods detail or today's sign-in),
     * with the caller's session: a form POST to path (relative to the server root) when form is
     * not null, else a GET. Returns the answer's envelope, or null when nothing answered with one.
     */
    static JsonObject ask(Call call, String path, Map<String, String> form) {
        Request.Builder request = new Request.Builder().url(call.server().url() + path);
        String cookie = call.request().getHeader("Cookie");
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        if (form != null) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            request.post(body.build());
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JsonElement body = JsonParser.parseString(response.body().string());
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The seed entry under key as an array (empty when the seed has none). */
    static JsonArray seedArray(ServerState state, String key) {
        JsonElement value = state.seed(key);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }

    /** The nickname the app shows for the user, or "" for an unknown uid. */
    static String nickName(ServerState state, int uid) {
        ServerState.User user = state.userByUid(uid);
        return user == null ? "" : string(user.profile, "nickName");
    }

    /** The user's avatar URL as stored ("" when none). */
    static String headImg(ServerState state, int uid) {
        ServerState.User user = state.userByUid(uid);
        return user == null ? "" : string(user.profile, "headImg");
    }

    static int medalLevel(ServerState state, int uid) {
        ServerState.User user = state.userByUid(uid);
        return user == null ? 0 : integer(user.profile, "medalLevel");
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** The int value of text, or fallback when it is not a number. */
    static int toInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Ids sent as one text ("3,7," or "3_7"): the numbers in it, in order. */
    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null) {
            for (String part : text.split("[,_;\\s]+")) {
                int id = toInt(part, -1);
                if (id >= 0 && !part.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }
}
