package com.evmetro.znj.testing;

import com.evmetro.znj.common.SharedPreferenceManager;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new application in the same JVM, but the app's preference
 * singleton (SharedPreferenceManager) keeps the first test's application and so its stored values.
 * A new process starts without it: {@link #reset()} drops it, so the next use reads the current
 * application's (empty) preferences.
 */
public final class FreshPreferences {

    private FreshPreferences() {
    }

    public static void reset() {
        try {
            Field instance = SharedPreferenceManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
