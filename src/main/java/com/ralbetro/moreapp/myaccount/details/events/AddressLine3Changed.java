package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user changed the third address line.
 */
public class AddressLine3Changed {

    private final String value;

    public AddressLine3Changed(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
