/*
 * Tests the More points card on MainActivity's home screen, with the server's points balance set
 * before the activity is built. One test checks a balance that covers vouchers and that tapping
 * the card opens PointsScreen; the other checks a balance below one voucher. The asserted figures
 * fit vouchers of 5,000 points: 12,500 holds two, shown as £10, while 3,000 is 2,000 short of the
 * first.
 */
package com.ralbetro.moreapp.mypoints.morepoints.card;

import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.mainActivity;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.mypoints.navigation.screens.PointsScreen;
import com.ralbetro.moreapp.stub.PointsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's More points card, on home in MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MorePointsCardFragmentTest {

    /**
     * A new ScreenTestSupport is made before each test and stopped after it, so balances set in
     * one test do not carry over.
     */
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
    public void theCardShowsTheServersBalanceAndATapOpensThePointsScreen() {
        // The balance and card number must be set before mainActivity() is called, since the card
        // loads them when the activity starts.
        support.server.points.setBalance(support.token, PointsEndpoints.MORE_POINTS, 12_500);
        support.server.customer(support.token).details.addProperty("cardNumber", "9826300012345678");
        MainActivity activity = mainActivity();
        TextView balance = activity.findViewById(R.id.more_points_balance);
        waitFor(() -> balance.getText().length() > 0);

        // The balance is shown with a thousands separator and the word points.
        assertEquals("12,500 points", balance.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.more_points_desc)).getText().toString().contains("£10 in vouchers"));
        // The voucher delay note is visible when the balance covers at least one voucher.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_points_voucher_delay).getVisibility());

        tap(activity.findViewById(R.id.more_points_main_card));
        assertTrue(currentScreen(activity) instanceof PointsScreen);
    }

    @Test
    public void belowAVoucherTheCardSaysWhatTheNextOneNeeds() {
        // 3,000 points is below one voucher, so the card should say how many more points are
        // needed.
        support.server.points.setBalance(support.token, PointsEndpoints.MORE_POINTS, 3_000);
        MainActivity activity = mainActivity();
        TextView description = activity.findViewById(R.id.more_points_desc);
        waitFor(() -> description.getText().length() > 0);

        assertTrue(description.getText().toString().contains("2,000 points more"));
        // With no voucher yet, the delay note is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.more_points_voucher_delay).getVisibility());
    }
}
