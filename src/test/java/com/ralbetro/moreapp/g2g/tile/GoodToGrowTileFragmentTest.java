/*
 * Tests the Good to Grow tile on home. The server is given a token balance before MainActivity
 * opens, and the test checks that the tile shows that balance and that its two buttons open the
 * scheme's web page and the details screen. The ScreenTestSupport made in setUp supplies the
 * server and token and is stopped after each test.
 */
package com.ralbetro.moreapp.g2g.tile;

import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.mainActivity;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.g2g.details.GoodToGrowDetailsFragment;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.stub.GoodToGrowEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's Good to Grow tile, on home in MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodToGrowTileFragmentTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theTileShowsTheServersTokenCountAndOpensTheSchemesPageAndTheDetails() {
        // Moves 120 tokens into the customer's scheme balance before the activity starts, so the
        // tile's first load already sees them.
        support.server.points.move(support.server.customer(support.token), GoodToGrowEndpoints.CUSTOMER_SCHEME, 120, "Ashford");
        MainActivity activity = mainActivity();
        TextView tokens = activity.findViewById(R.id.txt_good_to_grow_tokens);
        waitFor(() -> tokens.getText().length() > 0);
        assertEquals("120", tokens.getText().toString());

        tap(activity.findViewById(R.id.btn_good_to_grow_more));
        // The more button opens a web screen whose url argument is the scheme's page.
        assertEquals("https://www.tokens-scheme.example/", currentScreen(activity).requireArguments().getString("url"));
        // Back and then idle return to home before the manage button is looked up.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        tap(activity.findViewById(R.id.btn_good_to_grow_manage));
        assertTrue(currentScreen(activity) instanceof GoodToGrowDetailsFragment);
    }
}
