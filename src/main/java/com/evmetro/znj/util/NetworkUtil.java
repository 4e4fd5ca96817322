/*
 * Answers network-state questions from the application context's ConnectivityManager; the three
 * checks are static and never touch the singleton instance, which getInstance creates lazily.
 */
package com.evmetro.znj.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmetro.znj.ZNJApplication;

public class NetworkUtil {
    private static volatile NetworkUtil instance;

    /**
     * Every construction, including a direct call, replaces the shared instance with the new
     * object.
     */
    public NetworkUtil() {
        instance = this;
    }

    /**
     * The null check is repeated inside the class lock so that only the first caller creates the
     * instance.
     */
    public synchronized static NetworkUtil getInstance() {
        if (instance == null) {
            synchronized (NetworkUtil.class) {
                if (instance == null) {
                    instance = new NetworkUtil();
                }
            }
        }
        return instance;
    }

    public static boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) ZNJApplication.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network yields false rather than an exception.
        return info != null ? info.isConnected() : false;
    }

    public static boolean isWifiConnected() {
        boolean isConnected = false;
        // Any exception, such as a null NetworkInfo for this type, is printed and the result stays
        // false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) ZNJApplication.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isConnected = info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    public static boolean isMobileConnected() {
        // Handled like the Wi-Fi check: any failure reports false.
        boolean isConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) ZNJApplication.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isConnected = info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }
}
