/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap, written from the app's callers
 * (LocationMapActivity). Part of the plain Baidu map stand-in: it keeps the map's centre, zoom and
 * markers, and its MapView draws them.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

    /** Baidu's zoom range; 12 is the SDK's starting level. */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    private LatLng center = new LatLng(39.915, 116.404);
    private float zoom = 12f;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private boolean myLocationEnabled;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Moves or zooms the map at once. */
    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Moves or zooms the map. The real map animates the change; this one has no tiles to animate
     * over, so the change shows at the next draw.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** Whether the device's own position may be shown; this map has no position data to show. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Adds a marker; markers stay until the view is destroyed. */
    public void addOverlay(OverlayOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("overlay options can not be null");
        }
        if (options instanceof MarkerOptions) {
            MarkerOptions marker = (MarkerOptions) options;
            if (marker.position == null || marker.icon == null) {
                throw new IllegalStateException("when you add a marker, you must set its position and icon");
            }
            markers.add(marker);
        }
        mapView.invalidate();
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            throw new IllegalArgumentException("map status update can not be null");
        }
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        mapView.invalidate();
    }

    LatLng center() {
        return center;
    }

    float zoom() {
        return zoom;
    }

    /** The markers lowest zIndex first, the order they are drawn in. */
    List<MarkerOptions> markersInDrawOrder() {
        List<MarkerOptions> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, new Comparator<MarkerOptions>() {
            @Override
            public int compare(MarkerOptions a, MarkerOptions b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return sorted;
    }

    void clear() {
        markers.clear();
    }
}
