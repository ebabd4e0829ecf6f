/*
 * Tests the edit screen of a single shopping list through ScreenTestSupport, which opens the lists
 * screen, adds a list and items, and finds rows by their text. listWithMilkAndBread builds the
 * common starting list, and completed reads a row's check mark. Each test taps, long-presses or
 * uses a menu or action item, then waits for the rows or checks to change. The cases cover
 * completion, duplicates, grouping by location, deletion in select mode, hiding completed items
 * and sharing.
 */
package com.ralbetro.moreapp.mylists.edit;

import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Editing one shopping list, through the real screens and the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class EditShoppingListFragmentTest {

    private ScreenTestSupport support;

    @Before
    public void signIn() throws Exception {
        support = new ScreenTestSupport();
    }

    @After
    public void stopServer() {
        support.stop();
    }

    private ScreenTestSupport listWithMilkAndBread() {
        ScreenTestSupport screen = support.openShoppingLists();
        screen.addList("Weekly shop");
        screen.addItem("Milk");
        // Waiting for Milk before adding Bread fixes the row order as Milk, Bread, which later
        // assertions rely on.
        screen.waitForRows("Milk");
        screen.addItem("Bread");
        screen.waitForRows("Milk", "Bread");
        return screen;
    }

    private static boolean completed(ScreenTestSupport screen, String item) {
        // Completion shows as the checked state of the item's CheckedTextView.
        return ((CheckedTextView) screen.row(item).findViewById(R.id.shopping_item_name)).isChecked();
    }

    @Test
    public void anItemIsCompletedByATapAndResetCompletedOpensItAgain() {
        ScreenTestSupport screen = listWithMilkAndBread();

        screen.row("Milk").performClick();
        waitFor(() -> completed(screen, "Milk"));
        // Only the tapped item changes; Bread stays unchecked.
        assertTrue(!completed(screen, "Bread"));

        screen.clickMenu(R.id.reset_completed_items);
        waitFor(() -> !completed(screen, "Milk"));
    }

    @Test
    public void addingAProductAlreadyOnTheListShowsTheCannotAddMessage() {
        ScreenTestSupport screen = listWithMilkAndBread();

        screen.addItem("Milk");

        waitFor(() -> screen.shows(screen.activity.getString(R.string.cannot_add_product)));
        // The duplicate adds no row, and the two items keep their order.
        assertEquals(List.of("Milk", "Bread"), screen.rows());
    }

    @Test
    public void viewByLocationGroupsTheItemsUnderTheirLocations() {
        ScreenTestSupport screen = listWithMilkAndBread();
        // A long click starts selection mode and colours the row with the selected-row colour.
        screen.row("Bread").performLongClick();
        assertEquals(screen.activity.getColor(R.color.shopping_list_selected_row),
                ((ColorDrawable) screen.row("Bread").getBackground().getCurrent()).getColor());
        screen.clickAction(screen.activity.getString(R.string.shopping_list_change_location));
        // The change-location dialog is a child fragment of the current screen, found by its tag.
        DialogFragment dialog = (DialogFragment) screen.current().getChildFragmentManager()
                .findFragmentByTag("ShoppingListLocationDialogFragment");
        RecyclerView locations = dialog.requireView().findViewById(R.id.shopping_locations);
        waitFor(() -> locations.getChildCount() > 0);
        for (int i = 0; i < locations.getChildCount(); i++) {
            View location = locations.getChildAt(i);
            // Only the "Bakery" entry is tapped, giving Bread that location; Milk gets none.
            if ("Bakery".contentEquals(((TextView) location).getText())) {
                location.performClick();
            }
        }

        screen.clickMenu(R.id.view_by_location);

        // Grouped view puts each heading before its items: Bread under Bakery, and Milk, which has
        // no location set, under "Other".
        screen.waitForRows("Bakery", "Bread", "Other", "Milk");
        screen.clickMenu(R.id.view_by_original_order);
        // Switching back to original order restores the two plain rows.
        screen.waitForRows("Milk", "Bread");
    }

    @Test
    public void inSelectModeATapSelectsOrDeselectsTheItemToDelete() {
        ScreenTestSupport screen = listWithMilkAndBread();
        // The long click selects Milk; the taps then select Bread and deselect Milk, so only Bread
        // is deleted and Milk remains.
        screen.row("Milk").performLongClick();
        screen.row("Bread").performClick();
        screen.row("Milk").performClick();

        screen.clickAction(screen.activity.getString(R.string.shopping_list_delete));

        screen.waitForRows("Milk");
    }

    @Test
    public void withCompletedItemsHiddenASecondTapOnTheGoingItemDoesNothing() {
        ScreenTestSupport screen = listWithMilkAndBread();
        screen.clickMenu(R.id.hide_completed_items);
        // The row view is kept so the second tap below goes to the same view after Milk has left
        // the visible list.
        View milk = screen.row("Milk");
        milk.performClick();
        RecyclerView list = screen.view(R.id.shopping_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // A second tap on the departing row must not undo its completion: Milk is still checked
        // once completed items are shown again.
        milk.performClick();

        screen.clickMenu(R.id.show_completed_items);
        screen.waitForRows("Milk", "Bread");
        assertTrue(completed(screen, "Milk"));
    }

    @Test
    public void shareSendsTheListsText() {
        ScreenTestSupport screen = listWithMilkAndBread();

        screen.clickMenu(R.id.share);

        // Sharing starts a chooser whose EXTRA_INTENT is a plain-text ACTION_SEND.
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is a heading, a blank line, then one item per line in list order.
        assertEquals("My shopping list\n\nMilk\nBread", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
