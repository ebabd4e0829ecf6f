/*
 * Tests PointsScreen shown directly in MainActivity: redeeming points as vouchers, the refusal and
 * too-low cases, and the loyalty card section. Before each test ScreenTestSupport starts the
 * server and the customer is given a card number, so the card section has something to show.
 * openPointsScreen waits until the balance text is filled, so every test starts after the first
 * load. Figures in the redemption tests fit vouchers of 5,000 points each: from 12,500, at most
 * two can be chosen, and redeeming one leaves 7,500.
 */
package com.ralbetro.moreapp.mypoints.navigation.screens;

import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.mainActivity;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.stub.PointsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The points screen: header with redemption, loyalty card and history, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsScreenTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        // Without this card number the screen shows a toast and closes, as the last test checks.
        support.server.customer(support.token).details.addProperty("cardNumber", "9826300012345678");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Builds the activity, shows PointsScreen and waits for the balance to be filled before
     * returning.
     */
    private MainActivity openPointsScreen() {
        MainActivity activity = mainActivity();
        activity.showScreen(new PointsScreen());
        TextView balance = waitForView(activity, R.id.more_points_balance);
        waitFor(() -> balance.getText().length() > 0);
        return activity;
    }

    /**
     * Waits until a view with the id exists, then returns it typed as whatever the caller assigns
     * it to.
     */
    private static <T extends View> T waitForView(MainActivity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /**
     * Runs on a 2000dp-high screen, so the history list is laid out with the header and its first
     * row can get a holder.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void redeemingAVoucherLowersTheBalanceOnTheServerAndAddsItToTheHistory() {
        // Before the balance is set the server records a movement of 0 points; the history is then
        // expected to hold two entries.
        support.server.points.move(support.server.customer(support.token), PointsEndpoints.MORE_POINTS, 0, null);
        support.server.points.setBalance(support.token, PointsEndpoints.MORE_POINTS, 12_500);
        MainActivity activity = openPointsScreen();
        RecyclerView history = waitForView(activity, R.id.transactions_list);
        waitFor(() -> history.getAdapter().getItemCount() == 2);

        tap(activity.findViewById(R.id.more_points_request_fivers_button));
        // Three increments stop at 10,000 points, the most that 12,500 covers in 5,000-point
        // vouchers.
        tap(activity.findViewById(R.id.increment));
        tap(activity.findViewById(R.id.increment));
        tap(activity.findViewById(R.id.increment));
        assertEquals("10,000 points", ((TextView) activity.findViewById(R.id.redemption_value)).getText().toString());
        // One decrement leaves 5,000 points, so redeeming takes the server balance from 12,500 to
        // 7,500.
        tap(activity.findViewById(R.id.decrement));
        tap(activity.findViewById(R.id.redeem_button));

        // The new redemption becomes entry 0, and the wait also requires its holder to be bound so
        // its row can be read.
        waitFor(() -> history.getAdapter().getItemCount() == 3 && history.findViewHolderForAdapterPosition(0) != null);
        TextView worth = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_store);
        assertEquals(View.VISIBLE, worth.getVisibility());
        // The balance is checked on the server as well as on screen.
        assertEquals(7_500, support.server.points.balance(support.token, PointsEndpoints.MORE_POINTS));
        assertEquals("7,500 points", ((TextView) activity.findViewById(R.id.more_points_balance)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirmation_group).getVisibility());
        assertEquals("£5 redeemed", ((TextView) activity.findViewById(R.id.redeem_confirmation_amount)).getText().toString());
    }

    @Test
    public void lessThanAVoucherCannotBeRedeemed() {
        // 4,999 is one point short of a voucher, so the increment has nothing to add and the
        // amount stays at 0 points.
        support.server.points.setBalance(support.token, PointsEndpoints.MORE_POINTS, 4_999);
        MainActivity activity = openPointsScreen();

        tap(activity.findViewById(R.id.more_points_request_fivers_button));
        tap(activity.findViewById(R.id.increment));
        tap(activity.findViewById(R.id.redeem_button));

        assertEquals("0 points", ((TextView) activity.findViewById(R.id.redemption_value)).getText().toString());
        assertFalse(activity.findViewById(R.id.redeem_button).isEnabled());
        // The disabled redeem button means the tap does nothing, so the server balance is
        // unchanged.
        assertEquals(4_999, support.server.points.balance(support.token, PointsEndpoints.MORE_POINTS));
    }

    @Test
    public void aRedemptionTheServerRefusesShowsTheError() {
        support.server.points.setBalance(support.token, PointsEndpoints.MORE_POINTS, 12_500);
        MainActivity activity = openPointsScreen();
        tap(activity.findViewById(R.id.more_points_request_fivers_button));
        tap(activity.findViewById(R.id.increment));
        // The balance is lowered on the server after the amount is chosen, so the screen still
        // offers the redemption but the server refuses it.
        support.server.points.setBalance(support.token, PointsEndpoints.MORE_POINTS, 1_000);

        tap(activity.findViewById(R.id.redeem_button));
        waitFor(() -> activity.findViewById(R.id.error_group).getVisibility() == View.VISIBLE);
        assertEquals(1_000, support.server.points.balance(support.token, PointsEndpoints.MORE_POINTS));
    }

    @Test
    public void theLoyaltyCardShowsItsNumberAndWithoutACardTheScreenSaysSoAndCloses() {
        MainActivity activity = openPointsScreen();
        TextView cardNumber = waitForView(activity, R.id.card_number);
        waitFor(() -> cardNumber.getText().length() > 0);
        assertEquals("9826300012345678", cardNumber.getText().toString());
        ImageView barcode = activity.findViewById(R.id.barcode_image);
        // The barcode drawable is set only once the card number has loaded.
        waitFor(() -> barcode.getDrawable() != null);

        // Removing the card number from the server before a new activity loads the screen makes it
        // show the no-card toast and leave PointsScreen.
        support.server.customer(support.token).details.remove("cardNumber");
        MainActivity withoutCard = mainActivity();
        withoutCard.showScreen(new PointsScreen());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(withoutCard.getString(R.string.no_more_card_message), ShadowToast.getTextOfLatestToast());
        assertFalse(currentScreen(withoutCard) instanceof PointsScreen);
    }
}
