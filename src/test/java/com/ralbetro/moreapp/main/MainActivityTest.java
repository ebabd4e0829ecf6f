/*
 * Tests MainActivity as the host of the app's screens. It covers bottom navigation, the
 * pull-to-refresh that rebuilds the current screen, the price-cut tile that opens a web page, and
 * the web view's progress bar, back handling, reload and open-in-browser item. Before each test a
 * server is started with a customer named Alice and the token is signed in. The activity is then
 * built and waited on until home shows that name, so every test starts from a loaded home, and
 * currentScreen reads which fragment is shown after each step.
 */
package com.ralbetro.moreapp.main;

import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;

import static com.ralbetro.moreapp.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.home.HomeFragment;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.myservices.MyServicesFragment;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.web.RalbetroWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The app's host, through the real MainActivity and its Dagger graph, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ApiStandInServer server;
    private MainActivity main;

    @Before
    public void openMainSignedIn() throws Exception {
        server = ScreenTestSupport.startServer();
        String token = server.addCustomer();
        server.customer(token).details.addProperty("firstName", "Alice");
        signIn(token);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home counts as loaded once the customer name appears.
        waitFor(() -> "Alice".contentEquals(((TextView) main.findViewById(R.id.customer_name)).getText()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theBottomNavigationSwitchesBetweenItsScreensAndAPullShowsTheScreenAfresh() {
        main.findViewById(R.id.navigation_my_services).performClick();
        // Navigation clicks post fragment transactions, so the main looper is idled before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment myServices = currentScreen(main);
        assertTrue(myServices instanceof MyServicesFragment);

        pullToRefresh();
        assertTrue(currentScreen(main) instanceof MyServicesFragment);
        // The refresh puts a new instance of the same class in place, so assertNotSame tells a
        // rebuild apart from an untouched screen.
        assertNotSame(myServices, currentScreen(main));

        main.findViewById(R.id.navigation_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentScreen(main) instanceof HomeFragment);
    }

    @Test
    public void aPriceCutTileOpensItsPageInTheWebViewAndBackReturnsHome() {
        main.findViewById(R.id.view_price_cut_tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(currentScreen(main) instanceof RalbetroWebViewFragment);
        WebView webView = main.findViewById(R.id.web_view);
        assertEquals("https://my.grocer-portal.example/blog/food/price-news/", shadowOf(webView).getLastLoadedUrl());

        // Back from the web screen returns to home and must not finish the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentScreen(main) instanceof HomeFragment);
        assertFalse(main.isFinishing());
    }

    @Test
    public void theWebViewShowsItsProgressGoesBackThroughItsHistoryReloadsOnPullAndOpensItsPageInTheBrowser() {
        main.openUrl("https://www.retailer.example/contact-us/");
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = main.findViewById(R.id.web_view);
        // The chrome client is called directly because no page really loads: progress 40 shows the
        // bar and 100 hides it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertTrue(main.findViewById(R.id.main_progress).isShown());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(main.findViewById(R.id.main_progress).isShown());
        // With history available, back steps back once inside the web view instead of leaving the
        // screen.
        shadowOf(webView).setCanGoBack(true);

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(currentScreen(main) instanceof RalbetroWebViewFragment);

        // On the web screen a pull reloads the page rather than rebuilding the fragment.
        pullToRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // The menu item starts a VIEW intent for the url the web screen was opened with.
        assertTrue(shadowOf(main).clickMenuItem(R.id.open_in_browser));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.retailer.example/contact-us/", browser.getDataString());
    }

    /**
     * Ends a pull on the content as the layout does, by calling its refresh listener (the pull's
     * own end runs in a view animation, which needs frames drawn by the system).
     */
    private void pullToRefresh() {
        // Reads SwipeRefreshLayout's private listener field by reflection; if the field cannot be
        // found or read, the test fails with an AssertionError.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_refresh))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work the refresh posted, such as a fragment transaction, before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
