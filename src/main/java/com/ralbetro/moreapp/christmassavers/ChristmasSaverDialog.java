/*
 * Builds and shows a one-button alert with the club's title and message; each showDialog call
 * shows a new dialog on the context given at construction.
 */
package com.ralbetro.moreapp.christmassavers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ralbetro.matchandmore.app.R;

/**
 * Tells the customer how the Christmas saver club's details are changed.
 */
public class ChristmasSaverDialog {

    private final Context context;

    public ChristmasSaverDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        // A null listener means OK only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.christmas_saver_dialog_title)
                .setMessage(R.string.christmas_saver_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
