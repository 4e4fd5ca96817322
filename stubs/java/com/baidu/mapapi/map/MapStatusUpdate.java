/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate, written from the app's
 * callers (LocationMapActivity). Part of the plain Baidu map stand-in (see MapView).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map's centre or zoom; what it leaves null stays as it is. */
public final class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
