package com.ralbetro.moreapp.myclubs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

/**
 * Opens a club's web page (its details, or where the customer's e-mail is changed) in the browser.
 */
public class ClubPage {

    private final Context context;

    @Inject
    public ClubPage(Context context) {
        this.context = context;
    }

    /** Does nothing for a club without a page. */
    public void open(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
