/*
 * Checks the Christmas saver savings card on MainActivity's home screen against the server's data.
 * ScreenTestSupport is created before each test and stopped after it; its server and token are
 * used to read the customer's Christmas saver transactions. The test reads the card's balance and
 * yearly description, taps the transaction history, and checks that the savings transactions
 * screen lists exactly as many rows as the server holds, with the same balance in its header.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.card.savings;

import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.mainActivity;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.mypoints.christmassaver.transactions.savings.SavingsTransactionsFragment;
import com.ralbetro.moreapp.stub.PointsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Home's Christmas saver savings card against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChristmasSaverSavingsCardFragmentTest {

    /**
     * Holds the server and customer token for the current test; a new one is made for each test.
     */
    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
    }

    @After
    public void tearDown() {
        // Stopping it after each test means the next test starts with new server data.
        support.stop();
    }

    @Test
    public void theCardShowsTheSavingsAndOpensTheirTransactions() {
        MainActivity activity = mainActivity();
        TextView balance = activity.findViewById(R.id.christmas_saver_balance);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("£30", balance.getText().toString());
        // The expected description is built from the string resource with the current calendar
        // year, so the test needs no fixed year.
        assertEquals(activity.getString(R.string.christmas_saver_yearly_savings_total, Calendar.getInstance().get(Calendar.YEAR)),
                ((TextView) activity.findViewById(R.id.christmas_saver_card_description)).getText().toString());

        tap(activity.findViewById(R.id.transaction_history));
        assertTrue(currentScreen(activity) instanceof SavingsTransactionsFragment);
        RecyclerView savings = activity.findViewById(R.id.transactions_list);
        // The expected row count comes from the server's own transaction list rather than a fixed
        // number, so the test follows the server's default data.
        waitFor(() -> savings.getAdapter().getItemCount() == support.server.points
                .transactions(support.token, PointsEndpoints.CHRISTMAS_SAVER).size());
        // The transactions screen's header uses the same view id as the card and must show the
        // same £30 balance.
        TextView headerBalance = activity.findViewById(R.id.christmas_saver_balance);
        assertEquals("£30", headerBalance.getText().toString());
    }
}
