/*
 * Carries the chosen title string, set once in the constructor and returned by getValue.
 */
package com.ralbetro.moreapp.myaccount.details.events;

/**
 * The user chose a title.
 */
public class TitleChanged {

    private final String value;

    public TitleChanged(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
