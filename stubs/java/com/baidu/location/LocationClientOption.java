/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption, written from the
 * app's callers (LocationMapActivity). Part of the plain location stand-in (see LocationClient).
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    /** "gcj02" unless set; LocationMapActivity asks for "bd09ll". */
    String coorType = "gcj02";

    /** Whether GPS may be used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The coordinate system of the results: "gcj02", "bd09" or "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
