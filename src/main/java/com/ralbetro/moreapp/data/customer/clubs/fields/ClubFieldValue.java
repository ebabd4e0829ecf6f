package com.ralbetro.moreapp.data.customer.clubs.fields;

/**
 * One field of a customer's club as the server sends it: its value as text.
 */
public class ClubFieldValue {

    private String value;

    public String getValue() {
        return value;
    }
}
