/*
 * Stand-in for the AMap 2D map SDK's marker (com.amap.api.maps2d.model.Marker); the map SDK is a
 * renderer fed by a tile server, which no Maven registry serves. Plain: a point on the map, or a
 * point pinned to screen pixels (setPositionByPixels), with an icon; changes redraw the map.
 */
package com.amap.api.maps2d.model;

public final class Marker {

    private final Runnable onChange;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean pinned;
    private int pixelX;
    private int pixelY;

    /** Made by AMap.addMarker; onChange redraws the map. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.onChange = onChange;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    /** Keeps the marker at this screen point while the map moves under it. */
    public void setPositionByPixels(int x, int y) {
        pinned = true;
        pixelX = x;
        pixelY = y;
        onChange.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isPinnedToPixels() {
        return pinned;
    }

    public int getPixelX() {
        return pixelX;
    }

    public int getPixelY() {
        return pixelY;
    }
}
