/*
 * Stand-in for the AMap 2D map SDK's camera (com.amap.api.maps2d.model.CameraPosition); the map SDK
 * is a renderer fed by a tile server, which no Maven registry serves. Plain: target, zoom, tilt and
 * bearing (the plain map draws north-up and flat, so tilt and bearing are only carried).
 */
package com.amap.api.maps2d.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }
}
