package com.ralbetro.moreapp.myaccount;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.utility.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the My account screens in the real MainActivity, as a signed-in customer taps them. */
public class AccountScreens {

    public final MainActivity activity;

    private AccountScreens(MainActivity activity) {
        this.activity = activity;
    }

    /** Signs in with the token, starts MainActivity and taps its My account item. */
    public static AccountScreens open(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceStore.USER_LOGGED_IN, true)
                .putString(PreferenceStore.ACCESS_TOKEN, token)
                .commit();
        AccountScreens screens = new AccountScreens(Robolectric.buildActivity(MainActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) screens.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_my_account);
        shadowOf(Looper.getMainLooper()).idle();
        screens.waitFor(MyAccountFragment.class);
        return screens;
    }

    public Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits until the screen of the class is shown with its view. */
    public void waitFor(Class<? extends Fragment> screen) {
        waitUntil(() -> screen.isInstance(current()) && current().getView() != null);
    }

    public <T extends View> T view(int id) {
        return current().requireView().findViewById(id);
    }

    /** The titles of the screen's menu rows (the tests' screen is tall enough for all of them). */
    public List<String> rows() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = view(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the row of the screen's menu whose title is the text. */
    public void clickRow(String title) {
        waitUntil(() -> rows().contains(title));
        RecyclerView list = view(R.id.recycler_view);
        list.getChildAt(rows().indexOf(title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog with the message, and returns it. */
    public Dialog waitForDialog(String message) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a text view with the text is anywhere on the screen, a snackbar's say. */
    public boolean shows(String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main thread until the condition holds, while the server answers on its own threads. */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out on " + current());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
