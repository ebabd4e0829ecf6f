/*
 * An IllegalStateException whose message names a preference's class and string value; the
 * single-argument form takes both from the preference itself.
 */
package com.ralbetro.moreapp.customer.preferences;

import com.ralbetro.moreapp.customer.preferences.base.BasePreference;

public class UnknownPreferenceException extends IllegalStateException {

    public UnknownPreferenceException(BasePreference preference) {
        super(buildMessage(preference.getClass(), preference.toString()));
    }

    public UnknownPreferenceException(Class<? extends BasePreference> preferenceType, final String preferenceValue) {
        super(buildMessage(preferenceType, preferenceValue));
    }

    /**
     * Uses Class.toString, so the type reads as "class" followed by the fully qualified name.
     */
    private static String buildMessage(Class<? extends BasePreference> preference, final String preferenceValue) {
        return String.format("Unknown preference of type %s with value %s", preference.toString(), preferenceValue);
    }
}
