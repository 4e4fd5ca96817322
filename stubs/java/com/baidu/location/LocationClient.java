/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient, written from the app's
 * callers (LocationMapActivity). Baidu's location service is not available on this host, so start()
 * answers as a device with no position source would: one result without a fix
 * (BDLocation.TypeCriteriaException, coordinates 4.9E-324), delivered on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // No GPS fix and no network data on this host: the GPS option changes nothing.
            BDLocation noFix = new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE,
                    option.coorType);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(noFix);
            }
        }
    };

    public LocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null) {
            throw new IllegalStateException("please set a non-null listener");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    /** Starts locating: the result reaches the listeners on a later turn of the main thread. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(report);
    }

    /** Stops locating; a result not yet delivered is dropped. */
    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }
}
