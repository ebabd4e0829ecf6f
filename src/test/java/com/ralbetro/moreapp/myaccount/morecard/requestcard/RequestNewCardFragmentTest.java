/*
 * Exercises Request new card in MainActivity. Setup gives the customer an address on the server,
 * opens My account and reaches the request screen from its row. One test checks that a request is
 * counted on the server and that the success dialog quotes the address. The other sets the
 * server's new card limit to zero and checks that the generic network error shows and that nothing
 * is recorded.
 */
package com.ralbetro.moreapp.myaccount.morecard.requestcard;

import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static com.ralbetro.moreapp.ScreenTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.myaccount.MyAccountFragment;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.stub.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Request new card, in MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp")
public class RequestNewCardFragmentTest {

    private ApiStandInServer server;
    private String token;
    private ScreenTestSupport screens;

    @Before
    public void openRequestNewCard() throws Exception {
        screens = new ScreenTestSupport();
        server = screens.server;
        token = screens.token;
        // The three address fields make up the destination text the success dialog must show, in
        // this order and joined by ", ".
        server.customer(token).details.addProperty("addressLine1", "1 High Street");
        server.customer(token).details.addProperty("city", "Weymouth");
        server.customer(token).details.addProperty("postcode", "DT4 8PB");
        screens.openMyAccount();
        screens.clickRow("Request new card");
        screens.waitFor(RequestNewCardFragment.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRequestIsRecordedAndTheSuccessDialogShowsWhereTheCardGoes() {
        screens.view(R.id.request_new_card_button).performClick();

        AlertDialog dialog = (AlertDialog) waitForDialog("Your new card will be sent to: 1 High Street, Weymouth, DT4 8PB");
        // Checked while the dialog is still open: the request is already recorded on the server by
        // the time the success dialog appears.
        assertEquals(1, server.account.cardRequestsOf(server.customer(token)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog leads back to My account.
        screens.waitFor(MyAccountFragment.class);
    }

    @Test
    public void aRefusedRequestShowsTheNetworkErrorSnackbar() {
        // A limit of zero makes the server refuse even the first request; the screen reports this
        // as the general network error, not a card-specific message.
        server.account.setNewCardLimit(0);
        screens.view(R.id.request_new_card_button).performClick();

        waitFor(() -> screens.shows(screens.activity.getString(R.string.network_error)));
        // The refused request leaves the customer's request count at zero.
        assertEquals(0, server.account.cardRequestsOf(server.customer(token)));
    }
}
