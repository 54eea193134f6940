/*
 * Stand-in for the AMap 2D map SDK's coordinate (com.amap.api.maps2d.model.LatLng); the map SDK is a
 * renderer fed by a tile server, which no Maven registry serves. Plain: a latitude/longitude value.
 */
package com.amap.api.maps2d.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
