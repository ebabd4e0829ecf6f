/*
 * Tests what home shows when MainActivity opens for a signed-in customer. signIn starts a server,
 * seeds the customer's first name and signs in with its token before any activity is built. Each
 * test then sets only the store or location it needs and builds MainActivity. The three cases are
 * a saved home store, no home store, and no home store with the location permission granted.
 */
package com.ralbetro.moreapp.home;

import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.stub.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home, as MainActivity opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ApiStandInServer server;
    private String token;

    @Before
    public void signIn() throws Exception {
        // A fresh server per test; stopServer stops it after each one.
        server = ScreenTestSupport.startServer();
        token = server.addCustomer();
        server.customer(token).details.addProperty("firstName", "Alice");
        ScreenTestSupport.signIn(token);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void mainOpensOnHomeWithTheCustomersNameAndHomeStore() {
        // Store "102" is made the default before the activity starts; the test expects the name
        // "Dorchester" and opening times that contain "08:00".
        server.stores.setDefaultStore(server.customer(token), "102");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView storeName = main.findViewById(R.id.store_name);
        TextView customerName = main.findViewById(R.id.customer_name);
        // Waits on both texts together, because the store and the customer name load separately.
        waitFor(() -> "Dorchester".contentEquals(storeName.getText()) && "Alice".contentEquals(customerName.getText()));

        assertTrue(storeName.isShown());
        assertTrue(((TextView) main.findViewById(R.id.store_opening_times)).getText().toString().contains("08:00"));
        assertTrue(main.findViewById(R.id.change_store_button).isShown());
        // With a home store set, the change button shows and the choose button does not.
        assertFalse(main.findViewById(R.id.choose_store_button).isShown());
    }

    @Test
    public void withNoHomeStoreHomeShowsOnlyTheChooseStoreButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView customerName = main.findViewById(R.id.customer_name);
        // Without a default store the choose button is the only store action; waiting on the name
        // confirms home has loaded.
        waitFor(() -> main.findViewById(R.id.choose_store_button).isShown() && "Alice".contentEquals(customerName.getText()));

        assertFalse(main.findViewById(R.id.selected_store_group).isShown());
        assertFalse(main.findViewById(R.id.change_store_button).isShown());
    }

    @Test
    public void withNoHomeStoreAndTheLocationAllowedHomeShowsTheStoreNearestTheCustomer() {
        // Sets a last known GPS location near Bristol before MainActivity starts, so the
        // nearest-store lookup after the grant can read it.
        Location nearBristol = new Location(LocationManager.GPS_PROVIDER);
        nearBristol.setLatitude(51.45);
        nearBristol.setLongitude(-2.58);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, nearBristol);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity asks for the permission by itself; the test waits for that request, then
        // answers it.
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        // Granting in the shadow application and also passing PERMISSION_GRANTED to
        // onRequestPermissionsResult keeps the permission check and the callback in agreement.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        TextView storeName = main.findViewById(R.id.store_name);
        // The store nearest to that location is expected to be named "Bristol".
        waitFor(() -> "Bristol".contentEquals(storeName.getText()));
        assertTrue(storeName.isShown());
    }
}
