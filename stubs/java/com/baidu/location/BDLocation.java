/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation, written from the app's
 * callers (LocationMapActivity). Part of the plain location stand-in (see LocationClient).
 */
package com.baidu.location;

/** One location result: a fix, or a failure code with no coordinates. */
public class BDLocation {

    /** Failure: there was nothing to locate with (no GPS fix, no cell or Wi-Fi data). */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String coorType;

    BDLocation(int locType, double latitude, double longitude, String coorType) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
    }

    /** The result code, e.g. TypeCriteriaException. */
    public int getLocType() {
        return locType;
    }

    /** Degrees; 4.9E-324 (Double.MIN_VALUE) when there is no fix. */
    public double getLatitude() {
        return latitude;
    }

    /** Degrees; 4.9E-324 (Double.MIN_VALUE) when there is no fix. */
    public double getLongitude() {
        return longitude;
    }

    /** The coordinate system asked for in LocationClientOption.setCoorType. */
    public String getCoorType() {
        return coorType;
    }
}
