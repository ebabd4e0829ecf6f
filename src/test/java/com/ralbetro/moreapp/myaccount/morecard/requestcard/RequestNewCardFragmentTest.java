package com.ralbetro.moreapp.myaccount.morecard.requestcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.NetworkModule;
import com.ralbetro.moreapp.myaccount.AccountScreens;
import com.ralbetro.moreapp.myaccount.MyAccountFragment;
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

    private final ApiStandInServer server;
    private String token;
    private AccountScreens screens;

    public RequestNewCardFragmentTest() throws Exception {
        server = new ApiStandInServer();
    }

    @Before
    public void openRequestNewCard() {
        server.start();
        System.setProperty(NetworkModule.API_URL_PROPERTY, server.url());
        token = server.addCustomer();
        server.customer(token).details.addProperty("addressLine1", "1 High Street");
        server.customer(token).details.addProperty("city", "Weymouth");
        server.customer(token).details.addProperty("postcode", "DT4 8PB");
        screens = AccountScreens.open(token);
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

        AlertDialog dialog = (AlertDialog) screens.waitForDialog("Your new card will be sent to: 1 High Street, Weymouth, DT4 8PB");
        assertEquals(1, server.account.cardRequestsOf(server.customer(token)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screens.waitFor(MyAccountFragment.class);
    }

    @Test
    public void aRefusedRequestShowsTheNetworkErrorSnackbar() {
        server.account.setNewCardLimit(0);
        screens.view(R.id.request_new_card_button).performClick();

        screens.waitUntil(() -> screens.shows(screens.activity.getString(R.string.network_error)));
        assertEquals(0, server.account.cardRequestsOf(server.customer(token)));
    }
}
