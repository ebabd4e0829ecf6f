package com.ralbetro.moreapp.mypoints;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.NetworkModule;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.utility.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The API stand-in with a signed-in customer, and MainActivity to show the screens in. */
public class ScreenTestSupport {

    public final ApiStandInServer server;
    public final String token;

    public ScreenTestSupport() throws IOException {
        server = new ApiStandInServer();
        server.start();
        System.setProperty(NetworkModule.API_URL_PROPERTY, server.url());
        token = server.addCustomer();
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceStore.USER_LOGGED_IN, true)
                .putString(PreferenceStore.ACCESS_TOKEN, token)
                .commit();
    }

    public void stop() {
        server.stop();
    }

    /** MainActivity as it starts: home, with its cards. */
    public static MainActivity mainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the fragment in MainActivity's container as a user's navigation would. */
    public static MainActivity show(Fragment fragment) {
        MainActivity activity = mainActivity();
        activity.navigateTo(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the view as a user would: one tap, then the tap's debounce is over. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment currentScreen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Lets the main looper run until the condition holds, the server's answers arriving meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
