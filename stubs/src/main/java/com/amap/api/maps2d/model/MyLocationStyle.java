/*
 * Stand-in for the AMap 2D map SDK's my-location style (com.amap.api.maps2d.model.MyLocationStyle);
 * the map SDK is a renderer fed by a tile server, which no Maven registry serves. Plain: the settings
 * the app makes, stored (the app never turns the my-location layer on).
 */
package com.amap.api.maps2d.model;

public final class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private float strokeWidth = 1;
    private int radiusFillColor;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
