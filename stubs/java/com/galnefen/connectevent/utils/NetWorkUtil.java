/*
 * Stand-in for the galnefen live SDK's com.galnefen.connectevent.utils.NetWorkUtil, written from the
 * app's callers (ShakeMainActivity). Part of the plain galnefen stand-in.
 */
package com.galnefen.connectevent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /** Whether the device has a connected network, as ConnectivityManager reports it. */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
