/*
 * Holds the city text the user entered in a final field, read back through getValue.
 */
package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user changed the city.
 */
public class CityFieldChanged {

    private final String value;

    public CityFieldChanged(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
