package com.evmetro.znj.util;

import android.util.Log;

/**
 * Tagged debug logging through android.util.Log, silent in a release build (Constants.DEBUG).
 */
public class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
