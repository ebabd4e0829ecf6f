/*
 * Tests the My services list in MainActivity, opened from the bottom navigation before each test
 * against a new server and signed-in customer. Entry 1 must open its page inside the app's web
 * view fragment, while entry 0 must leave the app with a view intent. tapEntry clicks a row and
 * runs the main looper so the resulting screen change or activity start has happened before the
 * assertions.
 */
package com.ralbetro.moreapp.myservices;

import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.web.RalbetroWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My services, reached through MainActivity's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class MyServicesFragmentTest {

    /**
     * Started before each test and stopped after it, so every test gets a new customer.
     */
    private ApiStandInServer server;
    private MainActivity main;

    @Before
    public void openMyServices() throws Exception {
        server = ScreenTestSupport.startServer();
        signIn(server.addCustomer());
        // The activity is built only after sign-in, so it starts as a signed-in session and then
        // switches to My services.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_my_services).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anEntryOpensItsPageInTheWebView() {
        tapEntry(1);

        assertTrue(currentScreen(main) instanceof RalbetroWebViewFragment);
        WebView webView = main.findViewById(R.id.web_view);
        // Robolectric's WebView records the last URL it was asked to load, which must be the
        // Contact us entry's URL.
        assertEquals(MyService.CONTACT_US.getUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void onlineGroceriesGoesThroughTheGroceriesAppLauncher() {
        tapEntry(0);

        // Robolectric records started activities instead of launching them, so the intent can be
        // read here.
        Intent groceries = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, groceries.getAction());
        assertEquals("https://groceries.example/webshop/", groceries.getDataString());
    }

    /**
     * Clicks the row at the given adapter position, which must already have a bound holder, and
     * runs the posted work.
     */
    private void tapEntry(int position) {
        RecyclerView menu = main.findViewById(R.id.recycler_view);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
