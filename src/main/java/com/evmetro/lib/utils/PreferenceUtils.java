/*
 * Each method looks up the default preferences through prefs and reads or writes one key; getters
 * hand back the caller's default when the key is absent. Each put or remove call opens its own
 * editor and commits it with apply, so several values written in a row are separate edits rather
 * than one batch.
 */
package com.evmetro.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values in the app's default SharedPreferences. Writes are applied asynchronously to disk but
 * are visible to reads at once.
 */
public class PreferenceUtils {

    /**
     * Looked up on every call instead of kept in a field, so no Context is held; any Context of
     * the app resolves to the same default preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String defValue, Context context) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * If the key holds a value of another type, the framework throws ClassCastException instead of
     * returning defValue; the same holds for the other getters.
     */
    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue, Context context) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * After removal, every getter returns its defValue for this key until it is written again.
     */
    public static void remove(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }
}
