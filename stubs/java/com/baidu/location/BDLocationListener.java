/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener, written from the
 * app's callers (LocationMapActivity). Part of the plain location stand-in (see LocationClient).
 */
package com.baidu.location;

public interface BDLocationListener {

    /** Called on the main thread with each result of LocationClient. */
    void onReceiveLocation(BDLocation location);
}
