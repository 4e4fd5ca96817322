/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.BMapManager, written from the app's callers
 * (IMessageDetailActivity uses getContext()). Part of the plain Baidu map stand-in.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static volatile Context context;

    static void init(Context applicationContext) {
        context = applicationContext;
    }

    /** The application context given to SDKInitializer.initialize; null before it. */
    public static Context getContext() {
        return context;
    }
}
