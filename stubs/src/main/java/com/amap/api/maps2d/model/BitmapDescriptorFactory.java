/*
 * Stand-in for the AMap 2D map SDK's image factory (com.amap.api.maps2d.model.BitmapDescriptorFactory);
 * the map SDK is a renderer fed by a tile server, which no Maven registry serves. Plain: fromResource
 * (the app also makes an instance and calls it through that, hence the public constructor).
 */
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {

    public BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
