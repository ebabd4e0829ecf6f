/*
 * Styles Snackbars with a brand, error or success background under white text; apply, applyStyle,
 * style and present all give the same brand look through styleSnackbar.
 */
package com.ralbetro.moreapp.utility;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;

import javax.inject.Inject;

/**
 * Gives the app's Snackbars their look: the brand colour behind white text, or the error and
 * success colours for those messages.
 */
public class CardActions {

    @Inject
    public CardActions() {
    }

    public void styleSnackbar(Snackbar snackbar) {
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(snackbar.getContext(), R.color.colorPrimary));
        snackbar.setTextColor(ContextCompat.getColor(snackbar.getContext(), R.color.white));
    }

    public void apply(Snackbar snackbar) {
        styleSnackbar(snackbar);
    }

    public void applyStyle(Snackbar snackbar) {
        styleSnackbar(snackbar);
    }

    public void style(Snackbar snackbar) {
        styleSnackbar(snackbar);
    }

    public void present(Snackbar snackbar) {
        styleSnackbar(snackbar);
    }

    /**
     * styleSnackbar runs first so the text turns white, then the background is painted over; in
     * the reverse order the brand colour would win.
     */
    public void applyErrorStyle(Snackbar snackbar) {
        styleSnackbar(snackbar);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(snackbar.getContext(), R.color.snackbar_error));
    }

    /**
     * Same two steps as the error style, with the success colour painted last.
     */
    public void applySuccessStyle(Snackbar snackbar) {
        styleSnackbar(snackbar);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(snackbar.getContext(), R.color.snackbar_success));
    }
}
