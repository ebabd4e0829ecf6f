package com.ralbetro.moreapp.notifications;

import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static com.ralbetro.moreapp.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Push-token registration through the real service and its Dagger graph, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RalbetroFirebaseMessagingServiceTest {

    private ApiStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = ScreenTestSupport.startServer();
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

        waitFor(() -> !server.login.pushTokensOf(customer).isEmpty());
        Thread.sleep(200);
        assertEquals(List.of("token-while-logged-in"), server.login.pushTokensOf(customer));
    }
}
