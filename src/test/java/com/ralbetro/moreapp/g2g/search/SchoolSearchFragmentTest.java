/*
 * Tests the school search opened from the Good to Grow details screen. Each test shows the details
 * fragment in MainActivity and taps the choose-school entry, then drives the search field, the
 * search button and the result list. It checks what the screen shows and what the server records
 * as the chosen school. setUp creates the ScreenTestSupport before showing the screen because the
 * tests read its server and token, and tearDown stops it after each test. The private helpers hold
 * the shared steps: search types a query and waits for the search to end, confirm accepts the
 * choice dialog, and pressEnter sends the Enter key.
 */
package com.ralbetro.moreapp.g2g.search;

import static com.ralbetro.moreapp.ScreenTestSupport.waitForDialog;
import static com.ralbetro.moreapp.ScreenTestSupport.show;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.g2g.details.GoodToGrowDetailsFragment;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing the school: the search from the details screen, in MainActivity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSearchFragmentTest {

    /**
     * Gives each test the server and token used to make a choice fail and to read the chosen
     * school; a new one is made per test.
     */
    private ScreenTestSupport support;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        // show returns the hosting MainActivity, so every later findViewById searches the whole
        // activity, including the search screen the tap below opens.
        activity = show(new GoodToGrowDetailsFragment());
        tap(activity.findViewById(R.id.txt_good_to_grow_choose_school));
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void searchingListsTheMatchingSchoolsAndScrollingLoadsTheNextPage() {
        // "Gre" has three characters, the fewest the search accepts, as
        // searchNeedsThreeCharactersByButtonOrEnter shows.
        RecyclerView results = search("Gre");
        // The first response fills exactly one page of results.
        assertEquals(SchoolSearchViewModel.PAGE_SIZE, results.getAdapter().getItemCount());
        assertEquals("Greatwood Community School", nameAt(results, 0));

        // Scrolling far past the end of the first page starts the next page load; the test waits
        // for the count to reach 12 and checks the list stays visible.
        results.scrollBy(0, 10_000);
        waitFor(() -> results.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void choosingASchoolSetsItOnTheServerAndTheDetailsShowIt() {
        RecyclerView results = search("Green Lane");
        // Position 0 is the first match for "Green Lane"; its choose button opens a confirmation
        // dialog, and nothing is sent until confirm accepts it.
        tap(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_school_choose));
        confirm();
        // The choice reaches the server asynchronously, so the test waits before reading it; the
        // server holds the school's slug id, not its display name.
        waitFor(() -> support.server.goodToGrow.chosenSchool(support.token) != null);
        assertEquals("green-lane-junior-school", support.server.goodToGrow.chosenSchool(support.token));

        // Going back to the details screen must show the chosen school's display name.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TextView chosen = activity.findViewById(R.id.txt_good_to_grow_chosen_school);
        waitFor(() -> chosen.getText().length() > 0);
        assertEquals("Green Lane Junior School", chosen.getText().toString());
    }

    @Test
    public void searchNeedsThreeCharactersByButtonOrEnter() {
        EditText name = activity.findViewById(R.id.edt_search_school);
        // With two characters the button is disabled, and Enter shows the info text instead of
        // searching.
        name.setText("Gr");
        assertFalse(activity.findViewById(R.id.btn_search_school).isEnabled());
        pressEnter(name);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_search_school_info).getVisibility());

        // At three characters both the button and Enter start a search; the Enter path is checked
        // by waiting for results.
        name.setText("Gre");
        assertTrue(activity.findViewById(R.id.btn_search_school).isEnabled());
        pressEnter(name);
        RecyclerView results = activity.findViewById(R.id.recycler_view_school_search);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
    }

    @Test
    public void noSchoolFoundShowsTheSchoolsSiteLink() {
        // A query that matches no school leaves the list empty and shows the link text instead.
        search("Zzz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_search_school_empty_link).getVisibility());
        assertEquals("Find your school on the schools site",
                ((TextView) activity.findViewById(R.id.txt_search_school_empty_link)).getText().toString());
    }

    @Test
    public void aFailedChoiceOffersARetryThatChoosesTheSchoolAgain() {
        // Makes the server fail the next choice, so the first attempt fails and the retry from the
        // snackbar action succeeds.
        support.server.goodToGrow.failingChoices.set(1);
        RecyclerView results = search("Greenway");
        tap(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_school_choose));
        confirm();
        // The snackbar's action view exists only once the failure has been shown, so its presence
        // marks the failure.
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        assertNull(support.server.goodToGrow.chosenSchool(support.token));

        tap(activity.findViewById(com.google.android.material.R.id.snackbar_action));
        waitFor(() -> support.server.goodToGrow.chosenSchool(support.token) != null);
        assertEquals("greenway-primary-school", support.server.goodToGrow.chosenSchool(support.token));
    }

    /**
     * Types the query, taps search and waits until both the progress bar and the info text are
     * gone, which is the state after a search ends with or without results. It does not wait for
     * items, so a query with no result can use it too.
     */
    private RecyclerView search(String query) {
        ((EditText) activity.findViewById(R.id.edt_search_school)).setText(query);
        tap(activity.findViewById(R.id.btn_search_school));
        waitFor(() -> activity.findViewById(R.id.progress_school_search).getVisibility() == View.GONE
                && activity.findViewById(R.id.txt_search_school_info).getVisibility() == View.GONE);
        return activity.findViewById(R.id.recycler_view_school_search);
    }

    private static String nameAt(RecyclerView results, int position) {
        // Reads the name in the view holder at that position; the holder must be laid out, or
        // findViewHolderForAdapterPosition gives null.
        return ((TextView) results.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_school_name)).getText().toString();
    }

    /**
     * Waits for the confirmation dialog, clicks its positive button, then idles the main looper so
     * the work the click posted runs before the caller continues.
     */
    private static void confirm() {
        ((AlertDialog) waitForDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a full key press, down then up, as a keyboard would; idle runs whatever the key
     * handling posted.
     */
    private static void pressEnter(EditText name) {
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
