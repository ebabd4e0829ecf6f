package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user changed the mobile number, or left its field with this text.
 */
public class MobileNumberChanged {

    private final String value;

    public MobileNumberChanged(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
