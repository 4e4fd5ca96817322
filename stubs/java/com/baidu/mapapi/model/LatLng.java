/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLng, written from the app's callers
 * (LocationMapActivity). Part of the plain Baidu map stand-in (see map.MapView).
 */
package com.baidu.mapapi.model;

/** A point on the map, in degrees. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
