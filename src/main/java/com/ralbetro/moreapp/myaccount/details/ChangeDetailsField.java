package com.ralbetro.moreapp.myaccount.details;

import com.ralbetro.matchandmore.app.R;

/**
 * The form's text fields that can be empty or invalid, in the form's order, with their views.
 */
public enum ChangeDetailsField {
    FIRST_NAME(R.id.first_name_field),
    LAST_NAME(R.id.last_name_field),
    ADDRESS_LINE_1(R.id.address_line_1_field),
    ADDRESS_LINE_2(R.id.address_line_2_field),
    ADDRESS_LINE_3(R.id.address_line_3_field),
    ADDRESS_CITY(R.id.address_city_field),
    ADDRESS_POSTCODE(R.id.address_postcode_field);

    private final int viewId;

    ChangeDetailsField(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }
}
