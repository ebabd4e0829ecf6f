package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user changed the last name.
 */
public class LastNameChanged {

    private final String value;

    public LastNameChanged(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
