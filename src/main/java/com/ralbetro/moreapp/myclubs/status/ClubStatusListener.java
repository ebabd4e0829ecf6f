package com.ralbetro.moreapp.myclubs.status;

/**
 * Told when a club's card or its join button is tapped.
 */
public interface ClubStatusListener {
    void onClubClicked(ClubStatus clubStatus);
}
