package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' Marker (not served): a marker placed on the stand-in map,
 * equal only to itself.
 */
public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }
}
