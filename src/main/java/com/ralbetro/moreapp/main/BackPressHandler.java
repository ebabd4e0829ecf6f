package com.ralbetro.moreapp.main;

/**
 * A screen in MainActivity's fragment container that gets the back press before the activity.
 */
public interface BackPressHandler {

    /** Returns true when the screen has dealt with the back press itself. */
    boolean onBackPressed();

    /** Returns true while the screen must not be left by back. */
    boolean blocksBackNavigation();
}
