package com.ralbetro.moreapp.utility;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;

import javax.inject.Inject;

/**
 * Gives the app's Snackbars their look: the brand colour behind white text.
 */
public class CardActions {

    @Inject
    public CardActions() {
    }

    public void styleSnackbar(Snackbar snackbar) {
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(snackbar.getContext(), R.color.colorPrimary));
        snackbar.setTextColor(ContextCompat.getColor(snackbar.getContext(), R.color.white));
    }
}
