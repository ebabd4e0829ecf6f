package com.ralbetro.moreapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.NetworkModule;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.utility.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Home, as MainActivity opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final ApiStandInServer server;
    private String token;

    public HomeFragmentTest() throws Exception {
        server = new ApiStandInServer();
    }

    @Before
    public void signIn() {
        server.start();
        System.setProperty(NetworkModule.API_URL_PROPERTY, server.url());
        token = server.addCustomer();
        server.customer(token).details.addProperty("firstName", "Alice");
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceStore.USER_LOGGED_IN, true)
                .putString(PreferenceStore.ACCESS_TOKEN, token)
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void mainOpensOnHomeWithTheCustomersNameAndHomeStore() {
        server.stores.setDefaultStore(server.customer(token), "102");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView storeName = main.findViewById(R.id.store_name);
        waitFor(() -> "Dorchester".contentEquals(storeName.getText()));

        assertEquals("Alice", ((TextView) main.findViewById(R.id.customer_name)).getText().toString());
        assertTrue(storeName.isShown());
        assertTrue(((TextView) main.findViewById(R.id.store_opening_times)).getText().toString().contains("08:00"));
        assertTrue(main.findViewById(R.id.change_store_button).isShown());
        assertFalse(main.findViewById(R.id.choose_store_button).isShown());
    }

    @Test
    public void withNoHomeStoreHomeShowsOnlyTheChooseStoreButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.choose_store_button).isShown());

        assertEquals("Alice", ((TextView) main.findViewById(R.id.customer_name)).getText().toString());
        assertFalse(main.findViewById(R.id.selected_store_group).isShown());
        assertFalse(main.findViewById(R.id.change_store_button).isShown());
    }

    @Test
    public void withNoHomeStoreAndTheLocationAllowedHomeShowsTheStoreNearestTheCustomer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location nearBristol = new Location(LocationManager.GPS_PROVIDER);
        nearBristol.setLatitude(51.45);
        nearBristol.setLongitude(-2.58);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, nearBristol);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView storeName = main.findViewById(R.id.store_name);
        waitFor(() -> "Bristol".contentEquals(storeName.getText()));
        assertTrue(storeName.isShown());
    }

    /** Lets the main looper run until the server's answers have been handled. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
