/*
 * Holds the postcode text in a final field; getValue hands it back unchanged, null included.
 */
package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user changed the postcode.
 */
public class PostcodeChanged {

    private final String value;

    public PostcodeChanged(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
