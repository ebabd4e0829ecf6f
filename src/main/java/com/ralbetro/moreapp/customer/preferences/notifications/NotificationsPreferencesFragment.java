/*
 * Supplies the notifications screen of the preferences to PreferencesContainerFragment, which asks
 * for a title, a subheading and a child PreferenceFragment through the three overridden hooks
 * below.
 */
package com.ralbetro.moreapp.customer.preferences.notifications;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.customer.preferences.PreferenceFragment;
import com.ralbetro.moreapp.customer.preferences.PreferencesContainerFragment;
import com.ralbetro.moreapp.customer.preferences.marketing.MarketingOptInPreference;
import com.ralbetro.moreapp.customer.preferences.myoffers.PersonalisedOffersOptInPreference;

/**
 * How the retailer keeps in touch: push notifications, marketing and personalised offers.
 */
public class NotificationsPreferencesFragment extends PreferencesContainerFragment {

    @Override
    protected int getTitleResId() {
        // String resource used as the screen's heading.
        return R.string.preferences_notifications_title;
    }

    @Override
    protected int getSubheadingResId() {
        return R.string.preferences_notifications_subheading;
    }

    @Override
    protected PreferenceFragment createPreferenceFragment() {
        // Passes preference classes rather than instances, so PreferenceFragment.newInstance
        // receives three types: push notifications, marketing opt-in and personalised offers
        // opt-in.
        return PreferenceFragment.newInstance(AcceptPushNotificationsPreference.class,
                MarketingOptInPreference.class, PersonalisedOffersOptInPreference.class);
    }
}
