package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services Maps' CameraUpdate (not served): a camera move, made by
 * CameraUpdateFactory.
 */
public final class CameraUpdate {

    CameraUpdate() {
    }
}
