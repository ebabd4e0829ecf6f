package com.ralbetro.moreapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.NetworkModule;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myaccount.MyAccountFragment;
import com.ralbetro.moreapp.mylists.edit.EditShoppingListFragment;
import com.ralbetro.moreapp.mylists.lists.ShoppingListsFragment;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.utility.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The API stand-in with a signed-in customer, MainActivity to show the screens in, and the steps
 * a customer takes on them (My account's menu, the shopping lists).
 */
public class ScreenTestSupport {

    public final ApiStandInServer server;
    public final String token;
    /** The MainActivity that openMyAccount or openShoppingLists started. */
    public MainActivity activity;

    public ScreenTestSupport() throws IOException {
        server = startServer();
        token = server.addCustomer();
        signIn(token);
    }

    public void stop() {
        server.stop();
    }

    /** The API stand-in started on a free port, with the app pointed at it. */
    public static ApiStandInServer startServer() throws IOException {
        // Robolectric creates no manifest provider itself; Android does so at process start.
        Context context = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo provider : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                        provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ApiStandInServer server = new ApiStandInServer();
        server.start();
        System.setProperty(NetworkModule.API_URL_PROPERTY, server.url());
        return server;
    }

    /** Signs the app in as the stand-in server's customer with the token. */
    public static void signIn(String token) {
        signIn(token, true);
    }

    public static void signIn(String token, boolean loggedIn) {
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceStore.USER_LOGGED_IN, loggedIn)
                .putString(PreferenceStore.ACCESS_TOKEN, token)
                .commit();
    }

    /**
     * ButterKnife's debounced clicks are switched on again by a task on the main looper; a test
     * that ends right after such a click leaves that task dropped and every later click ignored.
     */
    public static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        long end = System.currentTimeMillis() + 30_000;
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

    /** Waits for a dialog to show, and returns it. */
    public static Dialog waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog with the message, and returns it. */
    public static Dialog waitForDialog(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message, false) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The text view with the text under the root (only a shown one, if asked), or null. */
    public static View findText(View view, String text, boolean shownOnly) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (!shownOnly || view.isShown())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the snackbars under the root. */
    public static List<String> snackbarTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == com.google.android.material.R.id.snackbar_text) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(snackbarTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Starts MainActivity and taps its My account item. */
    public ScreenTestSupport openMyAccount() {
        activity = mainActivity();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_my_account);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(MyAccountFragment.class);
        return this;
    }

    /** MainActivity showing the shopping lists, as My account opens them. */
    public ScreenTestSupport openShoppingLists() {
        enableButterKnifeClicks();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(new ShoppingListsFragment());
        waitFor(ShoppingListsFragment.class);
        return this;
    }

    public Fragment current() {
        return currentScreen(activity);
    }

    /** Waits until the screen of the class is shown with its view. */
    public void waitFor(Class<? extends Fragment> screen) {
        waitFor(() -> screen.isInstance(current()) && current().getView() != null);
    }

    public <T extends View> T view(int id) {
        return current().requireView().findViewById(id);
    }

    /** Whether a text view with the text is anywhere on the screen, a snackbar's say. */
    public boolean shows(String text) {
        return findText(activity.getWindow().getDecorView(), text, false) != null;
    }

    /** The titles of the menu rows of a My account screen (the tests' screen is tall enough for all of them). */
    public List<String> menuRows() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = view(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the menu row whose title is the text. */
    public void clickRow(String title) {
        waitFor(() -> menuRows().contains(title));
        RecyclerView list = view(R.id.recycler_view);
        list.getChildAt(menuRows().indexOf(title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the rows of the shopping list screen's list, each row's texts joined by a space. */
    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        if (current() == null || current().getView() == null) {
            return rows;
        }
        RecyclerView list = current() instanceof ShoppingListsFragment ? view(R.id.shopping_lists) : view(R.id.shopping_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    /** The row whose text is the given one. */
    public View row(String text) {
        RecyclerView list = current() instanceof ShoppingListsFragment ? view(R.id.shopping_lists) : view(R.id.shopping_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).trim().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + text + " in " + rows());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    public void waitForRows(String... rows) {
        waitFor(() -> rows().equals(List.of(rows)));
    }

    /** Types the new list's name, adds the list and waits for the list's screen. */
    public void addList(String name) {
        ((TextView) view(R.id.shopping_list_new)).setText(name);
        view(R.id.shopping_list_button_new).performClick();
        waitFor(() -> current() instanceof EditShoppingListFragment && current().getView() != null
                && name.equals(((TextView) view(R.id.shopping_list_name)).getText().toString()));
    }

    /** Types an item and taps add once the add button allows it. */
    public void addItem(String name) {
        ((TextView) view(R.id.shopping_list_item_new)).setText(name);
        waitFor(() -> view(R.id.add_button).isEnabled());
        view(R.id.add_button).performClick();
    }

    /** Taps the action of the action mode that is shown. */
    public void clickAction(String title) {
        waitFor(() -> findText(activity.getWindow().getDecorView(), title, true) != null);
        findText(activity.getWindow().getDecorView(), title, true).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void clickMenu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void back() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
