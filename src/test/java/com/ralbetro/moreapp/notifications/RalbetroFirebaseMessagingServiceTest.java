package com.ralbetro.moreapp.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.ralbetro.moreapp.injection.NetworkModule;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.utility.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push-token registration through the real service and its Dagger graph, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RalbetroFirebaseMessagingServiceTest {

    private final ApiStandInServer server;

    public RalbetroFirebaseMessagingServiceTest() throws Exception {
        server = new ApiStandInServer();
    }

    @Before
    public void startServer() {
        server.start();
        System.setProperty(NetworkModule.API_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewTokenIsSentToTheServerOnlyWhileTheCustomerIsLoggedIn() throws Exception {
        String customer = server.addCustomer();
        RalbetroFirebaseMessagingService service = Robolectric.buildService(RalbetroFirebaseMessagingService.class).create().get();

        // Holding a token is not being logged in: the login keeps one while it checks the account.
        signIn(customer, false);
        service.onNewToken("token-while-logged-out");
        signIn(customer, true);
        service.onNewToken("token-while-logged-in");

        long end = System.currentTimeMillis() + 10_000;
        while (server.login.pushTokensOf(customer).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        assertEquals(List.of("token-while-logged-in"), server.login.pushTokensOf(customer));
    }

    private static void signIn(String token, boolean loggedIn) {
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceStore.USER_LOGGED_IN, loggedIn)
                .putString(PreferenceStore.ACCESS_TOKEN, token)
                .commit();
    }
}
