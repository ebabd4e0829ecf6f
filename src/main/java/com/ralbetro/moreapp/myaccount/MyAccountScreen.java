package com.ralbetro.moreapp.myaccount;

/**
 * The screens that the My account menu opens.
 */
public enum MyAccountScreen {
    MANAGE_PREFERENCES,
    SHOPPING_LISTS,
    MANAGE_MY_CARD,
    REQUEST_NEW_CARD,
    AMEND_PERSONAL_DETAILS
}
