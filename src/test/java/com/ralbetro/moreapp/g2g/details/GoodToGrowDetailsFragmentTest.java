package com.ralbetro.moreapp.g2g.details;

import static com.ralbetro.moreapp.ScreenTestSupport.waitForDialog;
import static com.ralbetro.moreapp.ScreenTestSupport.show;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.stub.GoodToGrowEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Good to Grow details screen in MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodToGrowDetailsFragmentTest {

    private static final String SCHOOL = "greenfield-primary-school";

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
    public void donatingMovesTheTokensToTheSchoolAndThanksWithTheCount() {
        ApiStandInServer.Customer customer = support.server.customer(support.token);
        // One move of 120 tokens gives one history row. The give adds a second, so the list ends
        // with 2 rows and a burn row at position 0.
        support.server.points.move(customer, GoodToGrowEndpoints.CUSTOMER_SCHEME, 120, "Ashford");
        support.server.goodToGrow.chooseSchool(support.token, SCHOOL);
        MainActivity activity = show(new GoodToGrowDetailsFragment());
        View donate = activity.findViewById(R.id.btn_good_to_grow_donate);
        waitFor(() -> donate.getVisibility() == View.VISIBLE);
        assertEquals("120", text(activity, R.id.txt_good_to_grow_available_tokens));
        assertEquals("Greenfield Primary School", text(activity, R.id.txt_good_to_grow_chosen_school));

        tap(donate);
        ((AlertDialog) waitForDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click finish running before the test polls for the thank-you
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(activity, R.id.txt_good_to_grow_success_title).length() > 0);

        assertEquals("Thank you for supporting Greenfield Primary School", text(activity, R.id.txt_good_to_grow_success_title));
        assertEquals("You have given 120 tokens to your school.", text(activity, R.id.txt_good_to_grow_success_info));
        // The whole 120 left the customer's balance and was added to the school's total.
        assertEquals(0, support.server.points.balance(support.token, GoodToGrowEndpoints.CUSTOMER_SCHEME));
        assertEquals(120, support.server.goodToGrow.schoolTotal(SCHOOL));
        waitFor(() -> "120".equals(text(activity, R.id.txt_good_to_grow_donated_so_far)));
        RecyclerView history = activity.findViewById(R.id.recycler_good_to_grow_details);
        waitFor(() -> history.getAdapter().getItemCount() == 2);
        assertTrue(history.findViewHolderForAdapterPosition(0) instanceof GoodToGrowBurnTokensViewHolder);
    }

    @Test
    public void withoutASchoolOrWithoutTokensThereIsNoDonateButton() {
        // First case: 50 tokens but no school, so the no-school text shows and there is no button.
        // Second case: a school is chosen but the 50 are moved out again with -50, so the
        // zero-token text shows instead.
        support.server.points.move(support.server.customer(support.token), GoodToGrowEndpoints.CUSTOMER_SCHEME, 50, "Ashford");
        MainActivity activity = show(new GoodToGrowDetailsFragment());
        // The school progress indicator must be hidden before the no-school check. Until the
        // school lookup has answered, that state is not final.
        waitFor(() -> "50".equals(text(activity, R.id.txt_good_to_grow_available_tokens))
                && activity.findViewById(R.id.progress_good_to_grow_school).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_good_to_grow_tokens_no_school).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_good_to_grow_donate).getVisibility());

        support.server.goodToGrow.chooseSchool(support.token, SCHOOL);
        support.server.points.move(support.server.customer(support.token), GoodToGrowEndpoints.CUSTOMER_SCHEME, -50, SCHOOL);
        MainActivity again = show(new GoodToGrowDetailsFragment());
        waitFor(() -> "0".equals(text(again, R.id.txt_good_to_grow_available_tokens))
                && text(again, R.id.txt_good_to_grow_chosen_school).length() > 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_good_to_grow_zero_tokens).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_good_to_grow_donate).getVisibility());
    }

    /**
     * The h800dp qualifier fixes the screen height, which sets how many rows fit before a
     * 10,000-pixel scroll reaches the list's end.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void theHistoryLoadsTheNextPageOnScrollAlsoAfterAGive() {
        ApiStandInServer.Customer customer = support.server.customer(support.token);
        // 25 moves of 1 to 25 tokens give 25 history rows worth 325 tokens in all. The first load
        // shows PAGE_SIZE of the rows, and scrolling to the end loads the rest.
        for (int i = 1; i <= 25; i++) {
            support.server.points.move(customer, GoodToGrowEndpoints.CUSTOMER_SCHEME, i, "Ashford");
        }
        support.server.goodToGrow.chooseSchool(support.token, SCHOOL);
        MainActivity activity = show(new GoodToGrowDetailsFragment());
        RecyclerView history = activity.findViewById(R.id.recycler_good_to_grow_details);
        waitFor(() -> history.getAdapter().getItemCount() == GoodToGrowDetailsViewModel.PAGE_SIZE);

        history.scrollBy(0, 10_000);
        waitFor(() -> history.getAdapter().getItemCount() == 25);

        // A give reads the history again from its first page; its end asks for the rest again.
        tap(activity.findViewById(R.id.btn_good_to_grow_donate));
        ((AlertDialog) waitForDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> history.getAdapter().getItemCount() == GoodToGrowDetailsViewModel.PAGE_SIZE);
        // Scrolling up first lets the downward scroll reach the end again. That asks for the next
        // page, giving 26 rows: the 25 moves plus the give.
        history.scrollBy(0, -10_000);
        history.scrollBy(0, 10_000);
        waitFor(() -> history.getAdapter().getItemCount() == 26);
    }

    /**
     * Reads a TextView's current text as a plain string; the waits above poll it until the
     * server's answer has been shown.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
