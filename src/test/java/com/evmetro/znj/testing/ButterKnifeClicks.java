package com.evmetro.znj.testing;

import java.lang.reflect.Field;

/**
 * ButterKnife's DebouncingOnClickListener drops every bound click after one until a runnable it
 * posts to the main looper has run. Robolectric empties the main looper between tests, so a click
 * in the last moments of one test can leave all bound clicks of the later tests dead. Tests call
 * enable() first.
 */
public final class ButterKnifeClicks {

    private ButterKnifeClicks() {
    }

    /** Lets ButterKnife's bound click listeners take clicks again. */
    public static void enable() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
