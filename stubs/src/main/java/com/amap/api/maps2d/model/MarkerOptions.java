/*
 * Stand-in for the AMap 2D map SDK's marker settings (com.amap.api.maps2d.model.MarkerOptions); the
 * map SDK is a renderer fed by a tile server, which no Maven registry serves. Plain: position, icon,
 * icon list and frame period as the app sets them.
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The single icon, or else the first of the icon list. */
    public BitmapDescriptor getIcon() {
        if (icon == null && icons != null && !icons.isEmpty()) {
            return icons.get(0);
        }
        return icon;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public int getPeriod() {
        return period;
    }
}
