package com.ralbetro.moreapp.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetro.matchandmore.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store finder of the splash flow opens with its search bar, and back reaches the activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashStoreFinderActivityTest {

    @Test
    public void theFinderShowsItsSearchAndBackClosesIt() {
        SplashStoreFinderActivity finder = Robolectric.buildActivity(SplashStoreFinderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(finder.findViewById(R.id.postcode_search_field).isShown());
        assertFalse(finder.isFinishing());
        finder.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finder.isFinishing());
    }
}
