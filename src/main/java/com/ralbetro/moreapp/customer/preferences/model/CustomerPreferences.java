package com.ralbetro.moreapp.customer.preferences.model;

import com.ralbetro.moreapp.wizard.WizardCompletedPreference;

/**
 * The customer's preferences as the server keeps them.
 */
public class CustomerPreferences {

    private WizardCompletedPreference wizardCompleted;

    public boolean isWizardCompleted() {
        return wizardCompleted != null && Boolean.TRUE.equals(wizardCompleted.getValue());
    }
}
