/*
 * Drives the My clubs flows from MainActivity's home screen with Robolectric, against the server
 * held by ScreenTestSupport. openClubsList reaches the clubs list through the home card's button
 * and waits until the list has the expected number of rows laid out. rows and row then read each
 * row's club name or section heading, so tests find rows by their text. Several tests first change
 * a club's membership or email state on the server, then check the list's sections, the club
 * screens, or NonActivatedClubActivity, which is built separately from the intent MainActivity
 * started.
 */
package com.ralbetro.moreapp.myclubs;

import static com.ralbetro.moreapp.ScreenTestSupport.enableButterKnifeClicks;
import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.mainActivity;
import static com.ralbetro.moreapp.ScreenTestSupport.snackbarTexts;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.christmassavers.ChristmasSaversFragment;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myclubs.discount.DiscountClubFragment;
import com.ralbetro.moreapp.myclubs.nhs.NhsClubFragment;
import com.ralbetro.moreapp.myclubs.nonactivated.NonActivatedClubActivity;
import com.ralbetro.moreapp.stub.ClubsEndpoints;
import com.ralbetro.moreapp.stub.XmasClubEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My clubs: home's card, the clubs list from the server, a club's card, joining, a club not yet active. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyClubsFragmentTest {

    /**
     * Created for each test; its server and token let a test change clubs and memberships before
     * the activity opens.
     */
    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        // Home, shown first, would otherwise ask for the location permission as a started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Home, then the My clubs card's "view all", then the list once the server's clubs are in. */
    private RecyclerView openClubsList(MainActivity activity, int rows) throws ReflectiveOperationException {
        // The home screen's My clubs card; its button is tapped through tapBound because it is
        // bound through ButterKnife.
        View card = activity.findViewById(R.id.home_my_clubs_card);
        tapBound(card.findViewById(R.id.txt_button));
        assertTrue(currentScreen(activity) instanceof MyClubsFragment);
        RecyclerView list = activity.findViewById(R.id.club_cards_list);
        // Both counts must match: the adapter holding the items is not enough, because rows()
        // reads only laid-out child views.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /**
     * Taps a view bound through ButterKnife. Its debouncer is enabled again by a message to the main
     * looper it first met, which can be an earlier test's; so it is switched on before the tap.
     */
    private static void tapBound(View view) throws ReflectiveOperationException {
        enableButterKnifeClicks();
        tap(view);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads only the children currently laid out, which is why openClubsList waits for the
        // child count as well as the item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.club_name);
            // Section heading rows have no club_name view, so the row itself is read as the
            // TextView; "Your clubs" comes from the row, "Baby club" from its club_name.
            rows.add(((TextView) (name != null ? name : row)).getText().toString());
        }
        return rows;
    }

    private static View row(RecyclerView list, String clubName) {
        // If no row has the name, indexOf gives -1 and getChildAt returns null, so the caller then
        // fails on the null view.
        return list.getChildAt(rows(list).indexOf(clubName));
    }

    @Test
    public void viewAllOnTheCardShowsTheServersClubsInTheirMembershipSections() throws ReflectiveOperationException {
        // Six rows: two section headings plus the four clubs the server returns when nothing has
        // been changed.
        RecyclerView list = openClubsList(mainActivity(), 6);

        assertEquals(Arrays.asList("Your clubs", "Baby club", "NHS club", "Clubs you can join", "Student club",
                "Christmas saver club"), rows(list));
        // Member clubs show a membership status, while clubs that can be joined show the join
        // button instead.
        TextView babyStatus = row(list, "Baby club").findViewById(R.id.club_membership_status);
        assertEquals("Member", babyStatus.getText().toString());
        assertEquals(View.VISIBLE, row(list, "Student club").findViewById(R.id.join_club).getVisibility());
    }

    @Test
    public void aJoinedDiscountClubShowsItsCardsBarcode() throws ReflectiveOperationException {
        MainActivity activity = mainActivity();
        RecyclerView list = openClubsList(activity, 6);

        tap(row(list, "Baby club"));

        assertTrue(currentScreen(activity) instanceof DiscountClubFragment);
        assertEquals("Baby club", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ImageView barcode = activity.findViewById(R.id.barcode_image);
        // The test waits until the image holds a bitmap drawable, since the barcode is not set as
        // soon as the screen opens.
        waitFor(() -> barcode.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theNhsClubShowsItsCardWithTheBackAndKeepsTheScreenAwake() throws ReflectiveOperationException {
        MainActivity activity = mainActivity();
        RecyclerView list = openClubsList(activity, 6);

        tap(row(list, "NHS club"));

        assertTrue(currentScreen(activity) instanceof NhsClubFragment);
        ImageView barcode = activity.findViewById(R.id.barcode_image);
        waitFor(() -> barcode.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barcode_card_back).getVisibility());
        // Opening the NHS club sets FLAG_KEEP_SCREEN_ON on the activity window; leaving it must
        // clear the flag again, as checked below.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        activity.onBackPressed();
        // Idling lets the back navigation finish before the current screen and window flags are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentScreen(activity) instanceof MyClubsFragment);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void joiningAClubAddsTheMembershipOnTheServerAndInTheListAndThenOpensTheClub() throws ReflectiveOperationException {
        MainActivity activity = mainActivity();
        RecyclerView list = openClubsList(activity, 6);

        tap(row(list, "Christmas saver club").findViewById(R.id.join_club));

        // Joining moves the club above the "Clubs you can join" heading into the members' section;
        // the test waits for that order.
        waitFor(() -> rows(list).indexOf("Christmas saver club") < rows(list).indexOf("Clubs you can join"));
        // The join is also recorded as a membership on the server's Christmas club endpoints.
        assertEquals(XmasClubEndpoints.MEMBER, support.server.xmasClub.membership(support.token));
        assertEquals(View.GONE, row(list, "Christmas saver club").findViewById(R.id.join_club).getVisibility());
        tap(row(list, "Christmas saver club"));
        assertTrue(currentScreen(activity) instanceof ChristmasSaversFragment);
    }

    @Test
    public void aClubWaitingForTheEmailOpensTheNonActivatedScreenWhichLimitsTheRequestedEmails() throws ReflectiveOperationException {
        // An unverified email plus a joined student club puts that club under a third heading,
        // "Waiting to be activated", which makes seven rows.
        support.server.clubs.setEmailVerified(support.token, false);
        support.server.clubs.join(support.token, ClubsEndpoints.STUDENT);
        MainActivity main = mainActivity();
        RecyclerView list = openClubsList(main, 7);
        assertEquals(Arrays.asList("Your clubs", "Baby club", "NHS club", "Waiting to be activated", "Student club",
                "Clubs you can join", "Christmas saver club"), rows(list));

        tap(row(list, "Student club"));
        // A club that is not yet active opens a separate activity, so the test reads the intent
        // MainActivity started and builds that activity itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NonActivatedClubActivity.class.getName(), intent.getComponent().getClassName());

        NonActivatedClubActivity activity = Robolectric.buildActivity(NonActivatedClubActivity.class, intent).setup().get();
        // Waits for the description view to exist and for its text to name the customer's email as
        // the server reports it.
        waitFor(() -> activity.findViewById(R.id.email_not_verified_description) != null && ((TextView) activity
                .findViewById(R.id.email_not_verified_description)).getText().toString().contains("customer@example.com"));
        View success = activity.findViewById(R.id.request_email_success);
        TextView tooMany = activity.findViewById(R.id.too_many_requests);
        // Each request up to the server's limit must succeed and show the success view.
        for (int sent = 1; sent <= ClubsEndpoints.VERIFICATION_EMAIL_LIMIT; sent++) {
            // Hidden before each request, so that the request's own answer shows it again.
            success.setVisibility(View.INVISIBLE);
            tapBound(activity.findViewById(R.id.request_email));
            waitFor(() -> success.getVisibility() == View.VISIBLE);
        }
        // After the loop the server has counted exactly the limit, and the too-many message is
        // still hidden.
        assertEquals(ClubsEndpoints.VERIFICATION_EMAIL_LIMIT, support.server.clubs.verificationEmailsSent(support.token));
        assertEquals(View.INVISIBLE, tooMany.getVisibility());
        // One request past the limit shows the too-many message, and the server's count stays at
        // the limit.
        tapBound(activity.findViewById(R.id.request_email));
        waitFor(() -> tooMany.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.email_not_verified_too_many_requests), tooMany.getText().toString());
        assertEquals(ClubsEndpoints.VERIFICATION_EMAIL_LIMIT, support.server.clubs.verificationEmailsSent(support.token));

        // Verified on the server, then read again by a pull on the screen (the layout's refresh listener).
        support.server.clubs.setEmailVerified(support.token, true);
        // SwipeRefreshLayout keeps its listener in the private field "mListener"; reading it by
        // reflection lets the test call onRefresh directly instead of performing a swipe.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(activity.findViewById(R.id.swipe_refresh))).onRefresh();
        // Once the status has been read again, the now-verified club is announced as active in a
        // snackbar.
        waitFor(() -> snackbarTexts(activity.getWindow().getDecorView()).contains("Student club is now active"));

        activity.onBackPressed();
        // Back finishes the activity with RESULT_CANCELED.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aClubAwaitingApprovalIsExplainedAndItsLinkReReadsTheStatusUpCancels() throws ReflectiveOperationException {
        // Sets the NHS club to not activated with reason "AWAITING_APPROVAL", so the list has
        // seven rows and the NHS row opens NonActivatedClubActivity.
        support.server.clubs.setMembership(support.token, ClubsEndpoints.NHS, ClubsEndpoints.NOT_ACTIVATED, "AWAITING_APPROVAL");
        MainActivity main = mainActivity();
        tap(row(openClubsList(main, 7), "NHS club"));
        NonActivatedClubActivity activity = Robolectric.buildActivity(NonActivatedClubActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the pending main-looper work before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = activity.findViewById(R.id.non_activated_club_label);
        // The label text starts with the awaiting-approval string.
        assertTrue(label.getText().toString().startsWith(activity.getString(R.string.non_activated_club_awaiting_approval)));

        // Activated on the server before the link is tapped, so the status read again after the
        // tap differs from the first.
        support.server.clubs.setMembership(support.token, ClubsEndpoints.NHS, ClubsEndpoints.ACTIVE, "ACTIVATED");
        // The label's first clickable span must cover exactly the club name; tapping it reads the
        // status again.
        ClickableSpan link = ((Spanned) label.getText()).getSpans(0, label.getText().length(), ClickableSpan.class)[0];
        assertEquals("NHS club", label.getText().subSequence(((Spanned) label.getText()).getSpanStart(link),
                ((Spanned) label.getText()).getSpanEnd(link)).toString());
        link.onClick(label);
        waitFor(() -> {
            TextView current = activity.findViewById(R.id.non_activated_club_label);
            return current.getText().toString().startsWith(activity.getString(R.string.non_activated_club_now_active));
        });

        // The up button also finishes with RESULT_CANCELED, like back in the previous test.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
