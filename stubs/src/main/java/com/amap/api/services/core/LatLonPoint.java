/*
 * Stand-in for the AMap search SDK's point (com.amap.api.services.core.LatLonPoint); the search SDK
 * fronts a server that no Maven registry serves. Plain: a latitude/longitude pair.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
