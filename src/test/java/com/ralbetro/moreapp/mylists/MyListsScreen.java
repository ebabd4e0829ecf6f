package com.ralbetro.moreapp.mylists;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.mylists.edit.EditShoppingListFragment;
import com.ralbetro.moreapp.mylists.lists.ShoppingListsFragment;
import com.ralbetro.moreapp.utility.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the lists screens in the real MainActivity, as a customer taps them. */
public class MyListsScreen {

    public final MainActivity activity;

    private MyListsScreen(MainActivity activity) {
        this.activity = activity;
    }

    /** Signs the app in as the stand-in server's customer with the token. */
    public static void signIn(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceStore.USER_LOGGED_IN, true)
                .putString(PreferenceStore.ACCESS_TOKEN, token)
                .commit();
    }

    /** MainActivity showing the shopping lists, as My account opens them. */
    public static MyListsScreen open() {
        enableButterKnifeClicks();
        MyListsScreen screen = new MyListsScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
        screen.activity.navigateTo(new ShoppingListsFragment());
        screen.waitUntil(() -> screen.current() instanceof ShoppingListsFragment && screen.current().getView() != null);
        return screen;
    }

    /**
     * ButterKnife's debounced clicks are switched on again by a task on the main looper; a test
     * that ends right after such a click leaves that task dropped and every later click ignored.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Runs the main thread until the condition holds, while the database works on its own threads. */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out; the screen shows " + current() + " " + rows());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public <T extends View> T view(int id) {
        return current().requireView().findViewById(id);
    }

    /** The texts of the rows of the screen's list, each row's texts joined by a space. */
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
        waitUntil(() -> rows().equals(List.of(rows)));
    }

    /** Types the new list's name, adds the list and waits for the list's screen. */
    public void addList(String name) {
        ((TextView) view(R.id.shopping_list_new)).setText(name);
        view(R.id.shopping_list_button_new).performClick();
        waitUntil(() -> current() instanceof EditShoppingListFragment && current().getView() != null
                && name.equals(((TextView) view(R.id.shopping_list_name)).getText().toString()));
    }

    /** Types an item and taps add once the add button allows it. */
    public void addItem(String name) {
        ((TextView) view(R.id.shopping_list_item_new)).setText(name);
        waitUntil(() -> view(R.id.add_button).isEnabled());
        view(R.id.add_button).performClick();
    }

    /** Taps the action of the action mode that is shown. */
    public void clickAction(String title) {
        waitUntil(() -> find(activity.getWindow().getDecorView(), title) != null);
        find(activity.getWindow().getDecorView(), title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    public void clickMenu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void back() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
