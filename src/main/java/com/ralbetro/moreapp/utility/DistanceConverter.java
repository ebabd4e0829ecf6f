/*
 * Converts metres to miles at 1609.344 metres a mile, so 3218.688 metres gives 2.0.
 */
package com.ralbetro.moreapp.utility;

/**
 * Converts distances given in metres.
 */
public final class DistanceConverter {

    private static final double METRES_PER_MILE = 1609.344;

    private DistanceConverter() {
    }

    public static double toMiles(double metres) {
        return metres / METRES_PER_MILE;
    }
}
