/*
 * Stand-in for the AMap 2D map SDK's camera change factory (com.amap.api.maps2d.CameraUpdateFactory);
 * the map SDK is a renderer fed by a tile server, which no Maven registry serves. Plain: the three
 * kinds of change the app asks for.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, null, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(null, target, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, null);
    }
}
