package com.ralbetro.moreapp.customer.preferences.model;

import com.ralbetro.moreapp.customer.preferences.notifications.AcceptPushNotificationsPreference;
import com.ralbetro.moreapp.wizard.WizardCompletedPreference;

/**
 * The customer's preferences as the server keeps them.
 */
public class CustomerPreferences {

    private WizardCompletedPreference wizardCompleted;
    private AcceptPushNotificationsPreference acceptPushNotifications;

    public boolean isWizardCompleted() {
        return wizardCompleted != null && Boolean.TRUE.equals(wizardCompleted.getValue());
    }

    public void setWizardCompleted(WizardCompletedPreference wizardCompleted) {
        this.wizardCompleted = wizardCompleted;
    }

    public void setAcceptPushNotifications(AcceptPushNotificationsPreference acceptPushNotifications) {
        this.acceptPushNotifications = acceptPushNotifications;
    }
}
