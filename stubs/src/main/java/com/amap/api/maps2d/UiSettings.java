/*
 * Stand-in for the AMap 2D map SDK's control settings (com.amap.api.maps2d.UiSettings); the map SDK is
 * a renderer fed by a tile server, which no Maven registry serves. Plain: the settings the app makes,
 * stored (the plain map draws no controls or logo).
 */
package com.amap.api.maps2d;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled;
    private int logoPosition;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        this.logoPosition = position;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public int getLogoPosition() {
        return logoPosition;
    }
}
