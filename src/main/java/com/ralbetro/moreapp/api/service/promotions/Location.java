/*
 * Holds a list of location strings and has no accessor.
 */
package com.ralbetro.moreapp.api.service.promotions;

import java.util.List;

@SuppressWarnings("unused")
public class Location {

    private List<String> locations;
}
