/*
 * A Boolean preference whose default value is set by the constructor; everything else comes from
 * BasePreference.
 */
package com.ralbetro.moreapp.wizard;

import com.ralbetro.moreapp.customer.preferences.base.BasePreference;

public class WizardCompletedPreference extends BasePreference<Boolean> {

    public WizardCompletedPreference(boolean defaultValue) {
        super(defaultValue);
    }
}
