package com.evmetro.znj.testing;

import static org.junit.Assert.fail;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.Shadows;

/**
 * Waits for work that runs on RxJava's io threads and posts its result to the main looper: idles
 * the main looper until the condition holds (at most a few seconds).
 */
public final class Await {

    private static final long TIMEOUT_MS = 8000;

    private Await() {
    }

    /** Idles the main looper until condition is true; fails the test naming what after the timeout. */
    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError("waiting for " + what + ": " + e, e);
        }
    }

    /** Lets io work and the main looper run for about ms milliseconds (for "nothing else happens" checks). */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
