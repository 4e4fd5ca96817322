/*
 * Stores cookies as JSON strings in SharedPreferences: encode copies a cookie's fields into a
 * StoredCookie for Gson to write, and decode reverses this through Cookie.Builder. saveAll and
 * removeAll gather their changes in one editor and commit them together. Entries are keyed by
 * scheme, domain, path and name, so saving a cookie under an existing key overwrites the earlier
 * entry.
 */
package com.evmetro.lib.http.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Keeps cookies in the app's SharedPreferences file "CookiePersistence", one entry per cookie
 * identity, so they outlive the process.
 */
public class SharedPrefsCookiePersistor {

    private static final String PREFS_NAME = "CookiePersistence";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SharedPrefsCookiePersistor(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every stored cookie, expired ones included; entries that can't be read are skipped.
     */
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        // String.valueOf lets a value of any stored type reach decode, which returns null for text
        // it cannot turn into a cookie.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), encode(cookie));
        }
        // commit writes synchronously, blocking the caller until the file is written, so the
        // stored state matches once saveAll returns.
        editor.commit();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + "|" + cookie.name();
    }

    private String encode(Cookie cookie) {
        StoredCookie stored = new StoredCookie();
        stored.name = cookie.name();
        stored.value = cookie.value();
        stored.expiresAt = cookie.expiresAt();
        stored.domain = cookie.domain();
        stored.path = cookie.path();
        stored.secure = cookie.secure();
        stored.httpOnly = cookie.httpOnly();
        stored.hostOnly = cookie.hostOnly();
        return gson.toJson(stored);
    }

    private Cookie decode(String json) {
        try {
            StoredCookie stored = gson.fromJson(json, StoredCookie.class);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(stored.name)
                    .value(stored.value)
                    .expiresAt(stored.expiresAt)
                    .path(stored.path);
            // A host-only cookie is rebuilt with hostOnlyDomain so it still matches only that
            // exact host; domain() would also let it match subdomains.
            if (stored.hostOnly) {
                builder.hostOnlyDomain(stored.domain);
            } else {
                builder.domain(stored.domain);
            }
            if (stored.secure) {
                builder.secure();
            }
            if (stored.httpOnly) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (RuntimeException unreadable) {
            return null;
        }
    }

    /** The stored form of one cookie. */
    private static class StoredCookie {
        /**
         * Gson fills these fields by their names, so renaming one would leave entries already
         * stored without that value when read back.
         */
        String name;
        String value;
        long expiresAt;
        String domain;
        String path;
        boolean secure;
        boolean httpOnly;
        boolean hostOnly;
    }
}
