/*
 * Drives the Manage my card screen inside MainActivity with Robolectric and checks the effect on
 * the server's customer details. Setup puts a known card number into the server's details object
 * and then opens My account, so each test can inspect that same JsonObject afterwards. choose
 * opens the screen, taps an option and confirms its question; dismiss then closes the result
 * dialog, and the test waits to be back on My account before asserting. The server is stopped
 * after each test.
 */
package com.ralbetro.moreapp.myaccount.morecard.replacecard;

import static com.ralbetro.moreapp.ScreenTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ralbetro.moreapp.myaccount.MyAccountFragment;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.stub.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Manage my card, in MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp")
public class ManageMyCardFragmentTest {

    /**
     * Known starting number; the replace test checks only that the new number differs from it.
     */
    private static final String FIRST_CARD = "9826000000000001";

    private ApiStandInServer server;
    /**
     * Held by reference to the server's own details object, so changes the server makes are read
     * here directly, with no fresh request.
     */
    private JsonObject details;
    private ScreenTestSupport screens;

    @Before
    public void openMyAccount() throws Exception {
        screens = new ScreenTestSupport();
        server = screens.server;
        String token = screens.token;
        details = server.customer(token).details;
        // Set before My account opens, so the screen loads with this card on file.
        details.addProperty("cardNumber", FIRST_CARD);
        screens.openMyAccount();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void replacingALostCardGivesANewCardNumberAndPastTheLimitShowsTheNoMoreCardDialog() {
        // With a limit of one, the first replacement succeeds and the second is refused, which the
        // second half of this test relies on.
        server.account.setNewCardLimit(1);

        choose("My card is lost, stolen or damaged", "Your card will be blocked and a new card sent to you. Are you sure?");
        dismiss(waitForDialog("Your card has been replaced; a new card is on its way"));
        screens.waitFor(MyAccountFragment.class);
        String newCard = details.get("cardNumber").getAsString();
        assertNotEquals(FIRST_CARD, newCard);

        choose("My card is lost, stolen or damaged", "Your card will be blocked and a new card sent to you. Are you sure?");
        dismiss(waitForDialog("You cannot have another new card at the moment"));
        screens.waitFor(MyAccountFragment.class);
        // The refused replacement leaves the number from the first replacement in place.
        assertEquals(newCard, details.get("cardNumber").getAsString());
    }

    @Test
    public void cancellingTheCardCancelsItOnTheServer() {
        choose("Cancel my card", "Your card will be cancelled. Are you sure?");
        dismiss(waitForDialog("Your card has been cancelled"));
        screens.waitFor(MyAccountFragment.class);
        // Cancelling removes the property altogether rather than blanking it.
        assertFalse(details.has("cardNumber"));
    }

    /** Opens Manage my card, taps the row and confirms the dialog that asks the question. */
    private void choose(String row, String question) {
        screens.clickRow("Manage my card");
        screens.waitFor(ManageMyCardFragment.class);
        screens.clickRow(row);
        AlertDialog dialog = (AlertDialog) waitForDialog(question);
        // The positive button confirms; idling the main looper then runs the work the click posted
        // before the caller waits for the next dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails the test if no dialog with the awaited text appeared, before the cast, then presses
     * its positive button and drains the main looper.
     */
    private static void dismiss(android.app.Dialog dialog) {
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
