package com.ralbetro.moreapp.data.model.stores;

import com.google.android.gms.maps.model.LatLng;

/**
 * Where a store is, in degrees.
 */
public class StoreLocation {

    private double latitude;
    private double longitude;

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
