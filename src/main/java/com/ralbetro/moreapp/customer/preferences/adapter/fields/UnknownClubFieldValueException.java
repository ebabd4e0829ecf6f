/*
 * An IllegalStateException whose message is "Unknown field value: " followed by the value's
 * getValue() result.
 */
package com.ralbetro.moreapp.customer.preferences.adapter.fields;

import com.ralbetro.moreapp.data.customer.clubs.fields.ClubFieldValue;

public class UnknownClubFieldValueException extends IllegalStateException {
    public UnknownClubFieldValueException(ClubFieldValue value) {
        super("Unknown field value: " + value.getValue());
    }
}
