/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions, written from the app's
 * callers (LocationMapActivity). Part of the plain Baidu map stand-in (see MapView).
 */
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay puts on the map. */
public abstract class OverlayOptions {
}
