/*
 * Stand-in for the AMap location SDK's listener (com.amap.api.location.AMapLocationListener); the
 * location SDK is a device service that no Maven registry serves. Plain: the one callback the app
 * implements.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
