/*
 * Holds one object per preference kind and offers two views of them: get looks a kind up by its
 * class, and with returns a copy that differs in one preference. Both accept only the five
 * editable kinds; the wizard flag is read only through isWizardCompleted.
 */
package com.ralbetro.moreapp.customer.preferences.model;

import com.ralbetro.moreapp.customer.preferences.UnknownPreferenceException;
import com.ralbetro.moreapp.customer.preferences.base.BasePreference;
import com.ralbetro.moreapp.customer.preferences.marketing.MarketingOptInPreference;
import com.ralbetro.moreapp.customer.preferences.more.MoreRedemptionPreference;
import com.ralbetro.moreapp.customer.preferences.myclubs.christmassaver.XmasSaverRedemptionPreference;
import com.ralbetro.moreapp.customer.preferences.myoffers.PersonalisedOffersOptInPreference;
import com.ralbetro.moreapp.customer.preferences.notifications.AcceptPushNotificationsPreference;
import com.ralbetro.moreapp.wizard.WizardCompletedPreference;

/**
 * The customer's preferences as the server keeps them.
 */
public class CustomerPreferences {

    private WizardCompletedPreference wizardCompleted;
    private AcceptPushNotificationsPreference acceptPushNotifications;
    private MarketingOptInPreference marketingOptIn;
    private PersonalisedOffersOptInPreference personalisedOffersOptIn;
    private MoreRedemptionPreference moreRedemption;
    private XmasSaverRedemptionPreference xmasSaverRedemption;

    public boolean isWizardCompleted() {
        // A missing preference, or a null or false value, reads as not completed.
        return wizardCompleted != null && Boolean.TRUE.equals(wizardCompleted.getValue());
    }

    public void setWizardCompleted(WizardCompletedPreference wizardCompleted) {
        this.wizardCompleted = wizardCompleted;
    }

    public void setAcceptPushNotifications(AcceptPushNotificationsPreference acceptPushNotifications) {
        this.acceptPushNotifications = acceptPushNotifications;
    }

    /** The preference of the given kind, or null where the server holds none. */
    public BasePreference<?> get(Class<? extends BasePreference> type) {
        // Compares classes by identity, so only the exact five kinds match; a subclass or
        // WizardCompletedPreference throws UnknownPreferenceException rather than returning null.
        if (type == AcceptPushNotificationsPreference.class) {
            return acceptPushNotifications;
        } else if (type == MarketingOptInPreference.class) {
            return marketingOptIn;
        } else if (type == PersonalisedOffersOptInPreference.class) {
            return personalisedOffersOptIn;
        } else if (type == MoreRedemptionPreference.class) {
            return moreRedemption;
        } else if (type == XmasSaverRedemptionPreference.class) {
            return xmasSaverRedemption;
        }
        throw new UnknownPreferenceException(type, null);
    }

    /** A copy of these preferences with the given one changed. */
    public CustomerPreferences with(BasePreference<?> preference) {
        // The new object shares its preference objects with this one, which stays unchanged, so
        // callers can keep it as the value before the change.
        CustomerPreferences changed = new CustomerPreferences();
        changed.wizardCompleted = wizardCompleted;
        changed.acceptPushNotifications = acceptPushNotifications;
        changed.marketingOptIn = marketingOptIn;
        changed.personalisedOffersOptIn = personalisedOffersOptIn;
        changed.moreRedemption = moreRedemption;
        changed.xmasSaverRedemption = xmasSaverRedemption;
        // instanceof picks the field to replace: for example, a MarketingOptInPreference replaces
        // only marketingOptIn, while the other five fields keep this object's values.
        if (preference instanceof AcceptPushNotificationsPreference) {
            changed.acceptPushNotifications = (AcceptPushNotificationsPreference) preference;
        } else if (preference instanceof MarketingOptInPreference) {
            changed.marketingOptIn = (MarketingOptInPreference) preference;
        } else if (preference instanceof PersonalisedOffersOptInPreference) {
            changed.personalisedOffersOptIn = (PersonalisedOffersOptInPreference) preference;
        } else if (preference instanceof MoreRedemptionPreference) {
            changed.moreRedemption = (MoreRedemptionPreference) preference;
        } else if (preference instanceof XmasSaverRedemptionPreference) {
            changed.xmasSaverRedemption = (XmasSaverRedemptionPreference) preference;
        } else {
            // A null preference or a kind outside the five, such as WizardCompletedPreference,
            // throws, so the wizard flag cannot be changed through with.
            throw new UnknownPreferenceException(preference);
        }
        return changed;
    }
}
