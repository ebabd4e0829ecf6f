package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user changed the second address line.
 */
public class AddressLine2Changed {

    private final String value;

    public AddressLine2Changed(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
