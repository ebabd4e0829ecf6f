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
    @StringRes
    private final int actionText;
    private boolean shown;

    public SnackbarMessage(@StringRes int message, int duration) {
        this(message, duration, 0);
    }

    /** A message with an action, whose text is {@code actionText}. */
    public SnackbarMessage(@StringRes int message, int duration, @StringRes int actionText) {
        this.message = message;
        this.duration = duration;
        this.actionText = actionText;
    }

    /** A message that is not to be shown: the screen takes down the one it shows. */
    public static SnackbarMessage dismissed() {
        SnackbarMessage dismissed = new SnackbarMessage(0, 0);
        dismissed.shown = true;
        return dismissed;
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

    @StringRes
    public int getActionText() {
        return actionText;
    }
}
