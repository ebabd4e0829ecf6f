/*
 * Maps the membership field's text to a status by an exact, case-sensitive match on the string
 * each constant carries.
 */
package com.ralbetro.moreapp.customer.preferences.menu;

import com.ralbetro.moreapp.customer.preferences.adapter.fields.UnknownClubFieldValueException;
import com.ralbetro.moreapp.data.customer.clubs.fields.ClubFieldValue;

/**
 * The customer's place in the Christmas saver club, read from the club's membership field.
 */
public enum XmasClubStatus {
    NOT_IN_XMAS_CLUB("NONE"),
    IN_XMAS_CLUB("MEMBER"),
    CANT_CHANGE_XMAS_PREFERENCES("LOCKED");

    private final String fieldValue;

    XmasClubStatus(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public static XmasClubStatus from(ClubFieldValue membership) {
        for (XmasClubStatus status : values()) {
            if (status.fieldValue.equals(membership.getValue())) {
                return status;
            }
        }
        // No match, including a null field value, throws UnknownClubFieldValueException, which the
        // menu's MembershipCallback treats as an error.
        throw new UnknownClubFieldValueException(membership);
    }
}
