package com.ralbetro.moreapp.customer.preferences.menu;

/**
 * The preference screens that the menu opens.
 */
public enum PreferencesScreen {
    NOTIFICATIONS_PREFERENCES,
    MY_CLUBS_PREFERENCES
}
