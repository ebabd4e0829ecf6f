/*
 * Wraps the chosen Gender in a final field, which getValue returns as given, null included.
 */
package com.ralbetro.moreapp.myaccount.details.events;

import com.ralbetro.moreapp.api.service.customer.Gender;

/**
 * The user chose a gender.
 */
public class GenderChanged {

    private final Gender value;

    public GenderChanged(Gender value) {
        this.value = value;
    }

    public Gender getValue() {
        return value;
    }
}
