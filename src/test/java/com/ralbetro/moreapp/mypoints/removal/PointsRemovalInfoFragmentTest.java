/*
 * Tests the alert about points changes that appears on MainActivity's home screen. One test checks
 * its text and that tapping it opens the FAQ page in the app's web view fragment, passed as the
 * url argument. The other dismisses the alert and then builds a second activity within the same
 * test to check that the dismissal survives into a new visit.
 */
package com.ralbetro.moreapp.mypoints.removal;

import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.mainActivity;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.web.RalbetroWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The alert about the points changes: its link, and its dismissal, which lasts. */
@RunWith(RobolectricTestRunner.class)
public class PointsRemovalInfoFragmentTest {

    /**
     * A new ScreenTestSupport is made before each test and stopped after it.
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
    public void theLinkOpensTheFaqInTheWebView() {
        MainActivity activity = mainActivity();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.points_removal_parent).getVisibility());
        // The alert text must end with the link phrase, which the container tap below follows.
        assertTrue(((TextView) activity.findViewById(R.id.txt_info_alert)).getText().toString().endsWith("accounts. Find out more"));

        tap(activity.findViewById(R.id.points_removal_container));
        assertTrue(currentScreen(activity) instanceof RalbetroWebViewFragment);
        assertEquals("https://www.retailer.example/loyalty/#/faq/changes", currentScreen(activity).getArguments().getString("url"));
    }

    @Test
    public void aDismissedAlertStaysHiddenOnTheNextVisit() {
        MainActivity activity = mainActivity();
        tap(activity.findViewById(R.id.img_cancel_alert));
        // The main looper clock is moved on by one second so the tasks posted by the dismissal run
        // before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.points_removal_parent).getVisibility());

        // A second activity is built within the same test; its alert must start hidden, which
        // shows that the dismissal was kept outside the first activity.
        MainActivity nextVisit = mainActivity();
        assertEquals(View.GONE, nextVisit.findViewById(R.id.points_removal_parent).getVisibility());
    }
}
