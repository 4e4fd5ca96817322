/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer, the call that starts the map
 * SDK in the app's set-up. Part of the plain Baidu map stand-in (see map.MapView).
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    /** Starts the map SDK with the application context, which BMapManager.getContext() then returns. */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        BMapManager.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
