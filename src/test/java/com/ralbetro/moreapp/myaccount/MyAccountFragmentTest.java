/*
 * Tests the My account menu in MainActivity: its rows, the screens and pages they open, and
 * logging out. startServer seeds the customer's first and last name on the server from
 * ScreenTestSupport, so the menu can show "Jane Smith". openMyAccount returns the helper the tests
 * use to click rows, read the current fragment and wait for screens.
 */
package com.ralbetro.moreapp.myaccount;

import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static com.ralbetro.moreapp.ScreenTestSupport.waitForDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.authentication.AccountAuthenticator;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.customer.preferences.menu.PreferencesMenuFragment;
import com.ralbetro.moreapp.mylists.lists.ShoppingListsFragment;
import com.ralbetro.moreapp.splash.SplashActivity;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.utility.PreferenceStore;
import com.ralbetro.moreapp.web.RalbetroWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The My account menu in MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp")
public class MyAccountFragmentTest {

    private ApiStandInServer server;
    private String token;
    /**
     * Owns the server and token; stopServer stops the server after each test.
     */
    private ScreenTestSupport support;

    @Before
    public void startServer() throws Exception {
        support = new ScreenTestSupport();
        server = support.server;
        token = support.token;
        server.customer(token).details.addProperty("firstName", "Jane");
        server.customer(token).details.addProperty("lastName", "Smith");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myAccountListsItsRowsWhichOpenTheirScreensAndPages() {
        ScreenTestSupport screens = support.openMyAccount();
        // The full name joins the first and last names the server holds.
        waitFor(() -> screens.shows("Jane Smith"));
        // The rows must appear in exactly this order, so adding, removing or moving a row means
        // changing this list.
        assertEquals(List.of("My shopping list", "Amend personal details", "Request new card", "Manage my card",
                "Manage preferences", "FAQ", "Contact us", "Terms and conditions", "Privacy policy", "Log out"), screens.menuRows());

        screens.clickRow("My shopping list");
        screens.waitFor(ShoppingListsFragment.class);
        // After each opened screen the test goes back and waits for the menu again before it
        // clicks the next row.
        screens.activity.onBackPressed();
        screens.waitFor(MyAccountFragment.class);
        assertTrue(screens.shows("Jane Smith"));

        screens.clickRow("Manage preferences");
        screens.waitFor(PreferencesMenuFragment.class);
        screens.activity.onBackPressed();
        screens.waitFor(MyAccountFragment.class);

        screens.clickRow("FAQ");
        screens.waitFor(RalbetroWebViewFragment.class);
        // FAQ opens the web screen with MyAccountViewModel.FAQ_URL as its url argument.
        assertEquals(MyAccountViewModel.FAQ_URL, screens.current().requireArguments().getString("url"));
    }

    @Test
    public void logOutAfterConfirmingClearsTheSessionAndShowsTheSplashsLoginPanel() {
        AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        // Adds an account of the app's type first, so the test can check that logging out removes
        // it.
        accountManager.addAccountExplicitly(new Account("jane@example.com", AccountAuthenticator.ACCOUNT_TYPE), null, null);
        ScreenTestSupport screens = support.openMyAccount();

        screens.clickRow("Log out");
        // Logging out asks for confirmation, and nothing is cleared until the positive button is
        // clicked.
        Dialog dialog = waitForDialog("Are you sure you want to log out?");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        // After logout the logged-in flag is false, the access token is gone and no account of the
        // app's type is left.
        assertFalse(preferences.getBoolean(PreferenceStore.USER_LOGGED_IN));
        assertNull(preferences.getString(PreferenceStore.ACCESS_TOKEN));
        assertEquals(0, accountManager.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE).length);
        // The activity finishes and starts SplashActivity; building the splash from that same
        // intent shows whether it opens on the login panel.
        assertTrue(screens.activity.isFinishing());
        Intent next = shadowOf(screens.activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_login).getVisibility());
    }
}
