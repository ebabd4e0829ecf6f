package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' MarkerOptions (not served): where a marker goes and its
 * title.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
