/*
 * Stand-in for the AMap 2D map SDK's marker image (com.amap.api.maps2d.model.BitmapDescriptor); the
 * map SDK is a renderer fed by a tile server, which no Maven registry serves. Plain: it keeps the
 * drawable id it was made from, and the plain map draws it as a dot of a colour picked from that id.
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    private static final int[] PALETTE = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** The colour the plain map draws this image's dot in. */
    public int getColor() {
        return PALETTE[(resourceId & 0x7fffffff) % PALETTE.length];
    }
}
