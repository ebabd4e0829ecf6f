package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user changed the first name.
 */
public class FirstNameChanged {

    private final String value;

    public FirstNameChanged(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
