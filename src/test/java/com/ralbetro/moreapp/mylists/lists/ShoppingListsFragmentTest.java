/*
 * Tests the shopping lists overview through ScreenTestSupport; each overview row reads as the list
 * name followed by its item count. addList leaves the overview for the new list's edit screen, so
 * back returns to it. The last test writes an older database file with raw SQL before the screen
 * opens. It then checks that the lists are copied across, that the old file is removed and that
 * item order and completion are kept.
 */
package com.ralbetro.moreapp.mylists.lists;

import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mylists.ShoppingListRepository;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.mylists.edit.EditShoppingListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The shopping lists overview, through the real screens and the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListsFragmentTest {

    private ScreenTestSupport support;

    @Before
    public void signIn() throws Exception {
        support = new ScreenTestSupport();
    }

    @After
    public void stopServer() {
        support.stop();
    }

    @Test
    public void aNewListWithTwoItemsShowsInTheListsWithItsCount() {
        ScreenTestSupport screen = support.openShoppingLists();
        // The new-list button starts disabled while the name field is empty.
        assertFalse(screen.view(R.id.shopping_list_button_new).isEnabled());

        screen.addList("Weekly shop");
        screen.addItem("Milk");
        screen.waitForRows("Milk");
        screen.addItem("Bread");
        screen.waitForRows("Milk", "Bread");
        screen.back();

        // The overview row is the name plus the item count, so two items give "Weekly shop 2".
        screen.waitForRows("Weekly shop 2");
        // After a list is added, the name field is cleared and the button is disabled again.
        assertEquals("", screen.<EditText>view(R.id.shopping_list_new).getText().toString());
        assertFalse(screen.view(R.id.shopping_list_button_new).isEnabled());
    }

    @Test
    public void deletingASelectedListRemovesIt() {
        ScreenTestSupport screen = support.openShoppingLists();
        screen.addList("Party");
        screen.back();
        screen.addList("Weekly shop");
        screen.back();
        // The expected order puts the list added later, Weekly shop, above Party.
        screen.waitForRows("Weekly shop 0", "Party 0");

        screen.row("Party 0").performLongClick();
        // A long click selects the row, shown by the selected-row colour.
        assertEquals(screen.activity.getColor(R.color.shopping_list_selected_row),
                ((ColorDrawable) screen.row("Party 0").getBackground().getCurrent()).getColor());
        screen.clickAction(screen.activity.getString(R.string.shopping_list_delete));

        screen.waitForRows("Weekly shop 0");
    }

    @Test
    public void theOldAppsListsAreCopiedOnceAndShow() {
        Context context = RuntimeEnvironment.getApplication();
        // The older database is created at the path the repository checks, under
        // OLD_DATABASE_NAME.
        File file = context.getDatabasePath(ShoppingListRepository.OLD_DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(file, null);
        legacy.execSQL("CREATE TABLE shoppingList (_ID INTEGER PRIMARY KEY, NAME TEXT, type TEXT, list_index INTEGER, GROUP_BY_LOCATION INTEGER)");
        legacy.execSQL("CREATE TABLE shoppingListItem (_id INTEGER PRIMARY KEY, NAME TEXT, SHOPPING_LIST_ID INTEGER, COMPLETED INTEGER, SORT_INDEX INTEGER)");
        // Three lists of types NORMAL, RECIPE and DEFAULT; only Weekly and Party are expected in
        // the overview, so the RECIPE list is not shown, and Weekly's NULL grouping flag is
        // included.
        legacy.execSQL("INSERT INTO shoppingList VALUES (1, 'Party', 'NORMAL', 0, 0), (2, 'Recipes', 'RECIPE', 2, 0), (3, 'Weekly', 'DEFAULT', 1, NULL)");
        // Party has Crisps and two Cake rows, one with a NULL sort index; the overview expects
        // "Party 2", so the two Cakes count once. Milk gives Weekly its 1, and Flour belongs to
        // the list that is not shown.
        legacy.execSQL("INSERT INTO shoppingListItem VALUES (1, 'Crisps', 1, 0, 5), (2, 'Cake', 1, 1, 2), (3, 'Cake', 1, 1, NULL), (4, 'Milk', 3, 0, 1), (5, 'Flour', 2, 0, 1)");
        legacy.setVersion(1);
        legacy.close();

        ScreenTestSupport screen = support.openShoppingLists();

        screen.waitForRows("Weekly 1", "Party 2");
        // The old file is deleted after copying, which is what keeps the copy to a single run.
        assertFalse(file.exists());
        screen.row("Party 2").performClick();
        waitFor(() -> screen.current() instanceof EditShoppingListFragment && screen.current().getView() != null);
        // Cake, with sort index 2, is listed before Crisps with 5, and appears only once.
        screen.waitForRows("Cake", "Crisps");
        // Cake's COMPLETED value of 1 carries across as a checked item.
        assertTrue(((CheckedTextView) screen.row("Cake").findViewById(R.id.shopping_item_name)).isChecked());
    }
}
