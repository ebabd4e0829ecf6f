package com.ralbetro.moreapp.mystore.finder;

import androidx.annotation.StringRes;

/**
 * A message for the store finder's Snackbar. It is shown once: after the first shouldShow() it
 * answers false, so a screen that observes it again doesn't show it twice.
 */
public class SnackbarMessage {

    @StringRes
    private final int message;
    private final int duration;
    private boolean shown;

    public SnackbarMessage(@StringRes int message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    public boolean shouldShow() {
        if (shown) {
            return false;
        }
        shown = true;
        return true;
    }

    @StringRes
    public int getMessage() {
        return message;
    }

    public int getDuration() {
        return duration;
    }
}
