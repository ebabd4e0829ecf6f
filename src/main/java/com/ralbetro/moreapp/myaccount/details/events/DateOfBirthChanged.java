package com.ralbetro.moreapp.myaccount.details.events;

import java.util.Calendar;

/**
 * The user picked a date of birth.
 */
public class DateOfBirthChanged {

    private final Calendar value;

    public DateOfBirthChanged(Calendar value) {
        this.value = value;
    }

    public Calendar getValue() {
        return value;
    }
}
