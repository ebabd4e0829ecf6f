/*
 * Drives the store finder under Robolectric against an ApiStandInServer that is started fresh for
 * each test, with one customer added and signed in first. Each test opens the finder, either as
 * SplashStoreFinderActivity or inside MainActivity, and searches by postcode with the search
 * helper. It then polls until the list adapter or the map markers reach the expected count, and
 * checks store names, the details panel, started intents or the default store saved on the server.
 * The row helper lays out the RecyclerView so its rows exist, and find walks the view tree for the
 * first view of a class. The main looper is idled after each action so that posted UI work runs
 * before the assertions.
 */
package com.ralbetro.moreapp.mystore.finder;

import static com.ralbetro.moreapp.ScreenTestSupport.findText;
import static com.ralbetro.moreapp.ScreenTestSupport.snackbarTexts;
import static org.junit.Assert.assertNotNull;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;

import static com.ralbetro.moreapp.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.splash.SplashStoreFinderActivity;
import com.ralbetro.moreapp.stub.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The store finder against the API stand-in's stores. */
@RunWith(RobolectricTestRunner.class)
public class StoreFinderTest {

    /**
     * A new server for every test, so the stores and the default store start the same in each.
     */
    private ApiStandInServer server;
    /**
     * Identifies the customer on the server, both for signing in and for reading back that
     * customer's default store.
     */
    private String token;

    @Before
    public void startServer() throws Exception {
        server = ScreenTestSupport.startServer();
        // The customer must exist before signIn, so that the app holds a token the server knows.
        token = server.addCustomer();
        signIn(token);
    }

    @After
    public void stopServer() {
        // Stopped after each test so that the next one starts its own server.
        server.stop();
    }

    @Test
    public void aPostcodeSearchListsTheNearestStoresFirstWithAMarkerEachThatOpensItsDetails() {
        SplashStoreFinderActivity finder = openFinder();
        search(finder, "DT4 7TP");

        RecyclerView list = find(finder, RecyclerView.class);
        // Results arrive only after the server replies, so this polls instead of idling once;
        // every postcode search in these tests expects five stores.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The nearest store comes first: for DT4 7TP that is Weymouth, then Dorchester.
        assertEquals("Weymouth", storeNameInRow(list, 0));
        assertEquals("Dorchester", storeNameInRow(list, 1));
        List<Marker> markers = find(finder, MapView.class).getMap().getMarkers();
        assertEquals(5, markers.size());
        // The markers follow the list's order, so marker 0 is the first row's store.
        assertEquals("Weymouth", markers.get(0).getTitle());
        // Tapping the second marker's info window opens that store's details; the 100 ms idle also
        // runs work posted with a short delay.
        find(finder, MapView.class).getMap().clickInfoWindow(markers.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Dorchester", ((TextView) finder.findViewById(R.id.store_details).findViewById(R.id.store_name)).getText().toString());
    }

    @Test
    public void aPickedStoreShowsItsDetailsAndBackClosesThemBeforeTheFinder() {
        SplashStoreFinderActivity finder = openFinder();
        search(finder, "BS1 3HA");
        RecyclerView list = find(finder, RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Row 1 for this postcode is Dorchester, and tapping it fills the details panel.
        row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View details = finder.findViewById(R.id.store_details);
        assertEquals("Dorchester", ((TextView) details.findViewById(R.id.store_name)).getText().toString());

        // The first back press closes only the details, so the finder keeps running.
        finder.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(finder.isFinishing());

        search(finder, "BS1 3HA");
        MapView map = find(finder, MapView.class);
        // Polls on the markers rather than the list, because the next step goes through the map.
        waitFor(() -> map.getMap().getMarkers().size() == 5);
        map.getMap().clickInfoWindow(map.getMap().getMarkers().get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Bristol", ((TextView) details.findViewById(R.id.store_name)).getText().toString());
        // Empties the queue of started activities, so the next read returns the dial intent and
        // not an earlier start.
        shadowOf(finder).clearNextStartedActivities();
        details.findViewById(R.id.store_telephone_number).performClick();
        Intent dial = shadowOf(finder).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number shown in the details goes into a tel: URI on ACTION_DIAL, which opens the
        // dialler without placing the call.
        assertEquals("tel:0117 1111105", dial.getData().toString());

        finder.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(finder.isFinishing());
        // With the details already closed, this back press finishes the finder itself.
        finder.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finder.isFinishing());
    }

    @Test
    public void savingAStoreAsDefaultKeepsItOnTheServer() {
        SplashStoreFinderActivity finder = openFinder();
        search(finder, "EX4 3EB");
        RecyclerView list = find(finder, RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View save = finder.findViewById(R.id.save_as_default_store);
        assertEquals(View.VISIBLE, save.getVisibility());

        save.performClick();
        // Saving is asynchronous, so this polls until the server holds Exeter's id, 104, as the
        // customer's default.
        waitFor(() -> "104".equals(server.stores.defaultStoreOf(server.customer(token))));
        waitFor(() -> "Exeter is now your store".equals(ShadowToast.getTextOfLatestToast()));
        // Once the store is the default, its save button is hidden.
        assertEquals(View.GONE, save.getVisibility());
    }

    @Test
    public void aStoreChosenFromHomeBecomesTheHomeStoreAndUpClosesTheDetailsFirst() {
        // The customer was signed in by startServer, so home offers the choose-store button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.choose_store_button).isShown());
        main.findViewById(R.id.choose_store_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.postcode_search_field).isShown());
        assertNotNull(findText(main.findViewById(R.id.store_heading), main.getString(R.string.store_finder_title_choose_store), true));

        search(main, "DT1 1DQ");
        RecyclerView list = find(main, RecyclerView.class);
        // Unlike the finder activity, the list here can still have no adapter, so the null check
        // comes before the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.save_as_default_store).performClick();
        // Dorchester's id on the server is 102.
        waitFor(() -> "102".equals(server.stores.defaultStoreOf(server.customer(token))));

        // The first Up press only closes the details, leaving StoreFinderFragment on screen.
        shadowOf(main).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenTestSupport.currentScreen(main) instanceof StoreFinderFragment);
        // The second Up press returns home, which now shows the change-store button and the saved
        // store's name.
        shadowOf(main).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.findViewById(R.id.change_store_button) != null && main.findViewById(R.id.change_store_button).isShown());
        assertEquals("Dorchester", ((TextView) main.findViewById(R.id.store_name)).getText().toString());
    }

    @Test
    public void homesChangeStoreShowsTheHomeStoreWhoseChangeStoreLeadsToChoosingAnother() {
        // The default is set before the activity starts, so home opens with the change-store
        // button.
        server.stores.setDefaultStore(server.customer(token), "102");
        MainActivity main = ScreenTestSupport.mainActivity();
        waitFor(() -> main.findViewById(R.id.change_store_button).isShown());
        ScreenTestSupport.tap(main.findViewById(R.id.change_store_button));
        View details = main.findViewById(R.id.store_details);
        waitFor(() -> "Dorchester".contentEquals(((TextView) details.findViewById(R.id.store_name)).getText()));
        // Advances the clock a second so that delayed UI steps in the details panel run before the
        // button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(details.findViewById(R.id.change_store_button).isShown());
        ScreenTestSupport.tap(details.findViewById(R.id.change_store_button));
        assertNotNull(findText(main.findViewById(R.id.store_heading), main.getString(R.string.store_finder_title_choose_store), true));
    }

    @Test
    public void searchesThatFindNothingSayWhy() {
        SplashStoreFinderActivity finder = openFinder();
        // A blank postcode is rejected at once, so the snackbar is checked without waiting; an
        // unknown postcode needs the server's reply and is polled.
        search(finder, "  ");
        assertTrue(snackbarTexts(finder.getWindow().getDecorView()).contains(finder.getString(R.string.store_finder_postcode_empty)));

        search(finder, "ZZ9 9ZZ");
        waitFor(() -> snackbarTexts(finder.getWindow().getDecorView()).contains(finder.getString(R.string.store_finder_postcode_not_found)));
    }

    @Test
    public void aSearchWithNoStoreNearEmptiesTheListAndMapAndATapOnAGoingRowDoesNothing() {
        SplashStoreFinderActivity finder = openFinder();
        search(finder, "DT4 7TP");
        RecyclerView list = find(finder, RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The row view is kept so it can be tapped after the list has emptied.
        View weymouth = row(list, 0);

        // No store is near this postcode, so both the list and the map are cleared.
        search(finder, "IV2 3PU");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(find(finder, MapView.class).getMap().getMarkers().isEmpty());
        // A tap on a row that is no longer in the list leaves the details name empty.
        weymouth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) finder.findViewById(R.id.store_details).findViewById(R.id.store_name)).getText().toString());
    }

    @Test
    public void withThePermissionTheStoresNearTheCustomerAreListed() {
        // With the permission granted and a last known location near Bristol, the finder searches
        // by location on opening, with no postcode entered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location bristol = new Location(LocationManager.GPS_PROVIDER);
        bristol.setLatitude(51.45);
        bristol.setLongitude(-2.58);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, bristol);

        SplashStoreFinderActivity finder = openFinder();
        RecyclerView list = find(finder, RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Bristol", storeNameInRow(list, 0));
    }

    private static SplashStoreFinderActivity openFinder() {
        // setup runs the activity's lifecycle through to resumed, and the idle runs whatever it
        // posted.
        SplashStoreFinderActivity finder = Robolectric.buildActivity(SplashStoreFinderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return finder;
    }

    /** Types the postcode and presses Enter, as a person would. */
    private static void search(Activity finder, String postcode) {
        EditText field = finder.findViewById(R.id.postcode_search_field);
        field.setText(postcode);
        // Both the down and the up Enter events are sent, so the search fires whichever of the two
        // the field acts on.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String storeNameInRow(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.store_name)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric performs no layout pass by itself, so the list is measured and laid out here
        // to create its view holders; 5000 px leaves room for every row these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // A position with no laid-out holder gives null here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> T find(Activity finder, Class<T> type) {
        T view = find(finder.getWindow().getDecorView(), type);
        if (view == null) {
            // Fails the test with the missing type's simple name instead of returning null.
            fail("no " + type.getSimpleName());
        }
        return view;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: the root itself is returned when it matches, then the first
        // match in child order wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached only when nothing under root is of the type.
        return null;
    }
}
