package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user changed the first address line.
 */
public class AddressLine1Changed {

    private final String value;

    public AddressLine1Changed(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
