/*
 * Opens the fixed shop address with an ACTION_VIEW intent started from the given activity; the
 * class holds no state.
 */
package com.ralbetro.moreapp.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

/**
 * Takes the customer to the retailer's online groceries shop.
 */
public class GroceriesAppLauncher {

    static final String GROCERIES_URL = "https://groceries.example/webshop/";

    @Inject
    public GroceriesAppLauncher() {
    }

    public void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GROCERIES_URL)));
    }
}
