package com.ralbetro.moreapp.myclubs.navigation;

import android.content.Context;
import android.content.Intent;

import com.ralbetro.moreapp.main.MainFragment;
import com.ralbetro.moreapp.myclubs.nonactivated.NonActivatedClubActivity;
import com.ralbetro.moreapp.myclubs.status.ClubStatus;

/**
 * Where a tap in the clubs list leads: a club's screen, or, for a membership that is not active
 * yet, the screen that says why.
 */
public class NavigationEvent {

    private final MainFragment destination;
    private final ClubStatus nonActivatedClub;

    private NavigationEvent(MainFragment destination, ClubStatus nonActivatedClub) {
        this.destination = destination;
        this.nonActivatedClub = nonActivatedClub;
    }

    public static NavigationEvent toScreen(MainFragment destination) {
        return new NavigationEvent(destination, null);
    }

    public static NavigationEvent toNonActivatedClub(ClubStatus club) {
        return new NavigationEvent(null, club);
    }

    /** The screen to show, or null when the event leads to an activity. */
    public MainFragment getDestination() {
        return destination;
    }

    /** The non-activated club's activity with its extras, or null when the event leads to a screen. */
    public Intent getIntent(Context context) {
        if (nonActivatedClub == null) {
            return null;
        }
        return new Intent(context, NonActivatedClubActivity.class)
                .putExtra("KEY_NON_ACTIVATED_CLUB_FRAGMENT", true)
                .putExtra("KEY_CLUB_ACTIVATION_STATUS", nonActivatedClub.getMembership().getActivationStatus())
                .putExtra("KEY_NON_ACTIVATED_CLUB_STATUS", nonActivatedClub);
    }
}
