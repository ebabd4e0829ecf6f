/*
 * Supplies the club preference screen's title, subheading and list to PreferencesContainerFragment
 * by overriding its three hooks.
 */
package com.ralbetro.moreapp.customer.preferences.clubs;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.customer.preferences.PreferenceFragment;
import com.ralbetro.moreapp.customer.preferences.PreferencesContainerFragment;
import com.ralbetro.moreapp.customer.preferences.more.MoreRedemptionPreference;
import com.ralbetro.moreapp.customer.preferences.myclubs.christmassaver.XmasSaverRedemptionPreference;

/**
 * The preferences of the customer's clubs: how the Christmas saver and the More points are redeemed.
 */
public class MyClubsPreferencesFragment extends PreferencesContainerFragment {

    @Override
    protected int getTitleResId() {
        return R.string.preferences_my_clubs_title;
    }

    @Override
    protected int getSubheadingResId() {
        return R.string.preferences_my_clubs_subheading;
    }

    @Override
    protected PreferenceFragment createPreferenceFragment() {
        // Rows appear in argument order, so the Christmas saver redemption choice sits above the
        // More redemption choice; both are radio groups over their enum values.
        return PreferenceFragment.newInstance(XmasSaverRedemptionPreference.class, MoreRedemptionPreference.class);
    }
}
