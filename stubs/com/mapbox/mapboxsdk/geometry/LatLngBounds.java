// Stand-in for Mapbox's LatLngBounds (a renderer's type).
package com.mapbox.mapboxsdk.geometry;

/**
 * Unlike Mapbox, from accepts north below south without throwing.
 */
public class LatLngBounds {
    private LatLng northEast;
    private LatLng southWest;

    public static LatLngBounds from(double north, double east, double south, double west) {
        LatLngBounds bounds = new LatLngBounds();
        bounds.northEast = new LatLng(north, east);
        bounds.southWest = new LatLng(south, west);
        return bounds;
    }

    public LatLng getNorthEast() {
        return northEast;
    }

    public LatLng getSouthWest() {
        return southWest;
    }
}
