/*
 * Runs each ShoppingListDao query through Statements, with parameters bound in the SQL's
 * placeholder order. Writes go through update or insert inside a transaction. Each LiveData read
 * names the tables it depends on, so Room's invalidation tracker re-runs it after a write to any
 * of them. Cursor columns are read by position, so each mapping follows its SELECT's column order.
 */
package com.ralbetro.moreapp.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.ralbetro.moreapp.db.pojo.mylists.ShoppingItem;
import com.ralbetro.moreapp.db.pojo.mylists.ShoppingList;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListDetails;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingListItem;

import java.util.Collections;
import java.util.List;

/**
 * Implements ShoppingListDao, the shopping lists and their items, over MoreAppDatabase.
 */
public final class ShoppingListDaoImpl implements ShoppingListDao {
    /**
     * Tables watched by getShoppingList, which reads only SHOPPING_LISTS.
     */
    private static final String[] LISTS = {"SHOPPING_LISTS"};
    /**
     * The item query also reads product and location names, so a change to PRODUCT or
     * PRODUCT_LOCATION must refresh it too.
     */
    private static final String[] ITEMS = {"SHOPPING_ITEM", "PRODUCT", "PRODUCT_LOCATION"};
    /**
     * Item counts come from SHOPPING_ITEM, so adding or deleting an item refreshes the lists
     * overview.
     */
    private static final String[] LISTS_AND_ITEMS = {"SHOPPING_LISTS", "SHOPPING_ITEM"};

    private final RoomDatabase __db;

    public ShoppingListDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public LiveData<List<com.ralbetro.moreapp.db.dao.model.ShoppingList>> getShoppingLists() {
        // Column 2 is ITEM_COUNT; every re-read builds new models, so each one's checked flag
        // starts false again.
        return Statements.observe(__db, LISTS_AND_ITEMS, cursor -> new com.ralbetro.moreapp.db.dao.model.ShoppingList(
                        cursor.getLong(0), cursor.getString(1), cursor.getInt(2)),
                "SELECT l.ID, l.NAME, COUNT(i.ID) AS ITEM_COUNT FROM SHOPPING_LISTS l LEFT JOIN SHOPPING_ITEM i ON i.SHOPPING_LIST_ID = l.ID GROUP BY l.ID ORDER BY l.SORT_INDEX, l.ID");
    }

    @Override
    public List<Long> getShoppingListIds() {
        return Statements.query(__db, cursor -> cursor.getLong(0), "SELECT ID FROM SHOPPING_LISTS ORDER BY SORT_INDEX, ID");
    }

    @Override
    public LiveData<ShoppingListDetails> getShoppingList(long listId) {
        // Emits null when no list has this id, for example after deleteShoppingList; both flags
        // are stored as integers and read back as booleans.
        return Statements.observeOne(__db, LISTS, cursor -> new ShoppingListDetails(
                        cursor.getLong(0), cursor.getString(1), cursor.getInt(2) != 0, cursor.getInt(3) != 0),
                "SELECT ID, NAME, SORT_BY_LOCATION, SHOW_COMPLETED_ITEMS FROM SHOPPING_LISTS WHERE ID = ?", listId);
    }

    @Override
    public long insertShoppingList(ShoppingList list) {
        // SimpleSQLiteQuery.bind turns the boolean fields into 1 or 0; the result is the new
        // list's row id.
        return Statements.insert(__db, "INSERT INTO SHOPPING_LISTS (NAME, SORT_BY_LOCATION, SORT_INDEX, SHOW_COMPLETED_ITEMS) VALUES (?, ?, ?, ?)",
                list.name, list.sortByLocation, list.sortIndex, list.showCompletedItems);
    }

    @Override
    public void setShoppingListSortIndex(long listId, int sortIndex) {
        // Binds sortIndex first to match the SQL's placeholder order, which is the reverse of the
        // method's parameter order.
        Statements.update(__db, "UPDATE SHOPPING_LISTS SET SORT_INDEX = ? WHERE ID = ?", sortIndex, listId);
    }

    @Override
    public void setShoppingListName(long listId, String name) {
        // The binding is reversed in the same way: name first, then listId.
        Statements.update(__db, "UPDATE SHOPPING_LISTS SET NAME = ? WHERE ID = ?", name, listId);
    }

    @Override
    public void toggleShowCompletedItems(long listId) {
        Statements.update(__db, "UPDATE SHOPPING_LISTS SET SHOW_COMPLETED_ITEMS = NOT SHOW_COMPLETED_ITEMS WHERE ID = ?", listId);
    }

    @Override
    public void toggleSortByLocation(long listId) {
        Statements.update(__db, "UPDATE SHOPPING_LISTS SET SORT_BY_LOCATION = NOT SORT_BY_LOCATION WHERE ID = ?", listId);
    }

    @Override
    public void deleteShoppingList(long listId) {
        // The DELETE runs through update because executeUpdateDelete handles both kinds of
        // statement; the affected row count is discarded.
        Statements.update(__db, "DELETE FROM SHOPPING_LISTS WHERE ID = ?", listId);
    }

    @Override
    public LiveData<List<ShoppingListItem>> getShoppingListItems(long listId) {
        return Statements.observe(__db, ITEMS, ShoppingListDaoImpl::readItem,
                "SELECT i.ID, i.ITEM_ID, p.NAME, i.COMPLETED, p.LOCATION_ID, l.NAME AS LOCATION_NAME FROM SHOPPING_ITEM i JOIN PRODUCT p ON p.ID = i.ITEM_ID JOIN PRODUCT_LOCATION l ON l.ID = p.LOCATION_ID WHERE i.SHOPPING_LIST_ID = ? ORDER BY i.SORT_INDEX, i.ID", listId);
    }

    /**
     * Maps one row in the SELECT's order: item ID, product ID, product name, completed flag,
     * location ID, location name.
     */
    private static ShoppingListItem readItem(Cursor cursor) {
        return new ShoppingListItem(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
                cursor.getInt(3) != 0, cursor.getLong(4), cursor.getString(5));
    }

    @Override
    public List<Long> getShoppingItemIds(long listId) {
        return Statements.query(__db, cursor -> cursor.getLong(0),
                "SELECT ID FROM SHOPPING_ITEM WHERE SHOPPING_LIST_ID = ? ORDER BY SORT_INDEX, ID", listId);
    }

    @Override
    public int countShoppingItems(long listId, long productId) {
        // COUNT(*) returns exactly one row, so get(0) always finds one.
        return Statements.query(__db, cursor -> cursor.getInt(0),
                "SELECT COUNT(*) FROM SHOPPING_ITEM WHERE SHOPPING_LIST_ID = ? AND ITEM_ID = ?", listId, productId).get(0);
    }

    @Override
    public int getNextItemSortIndex(long listId) {
        // An aggregate with no GROUP BY returns one row even for an empty list, so get(0) reads
        // the COALESCE result.
        return Statements.query(__db, cursor -> cursor.getInt(0),
                "SELECT COALESCE(MAX(SORT_INDEX) + 1, 0) FROM SHOPPING_ITEM WHERE SHOPPING_LIST_ID = ?", listId).get(0);
    }

    @Override
    public long insertShoppingItem(ShoppingItem item) {
        // Values follow the column list: product id, list id, completed as 1 or 0, then sort
        // index.
        return Statements.insert(__db, "INSERT INTO SHOPPING_ITEM (ITEM_ID, SHOPPING_LIST_ID, COMPLETED, SORT_INDEX) VALUES (?, ?, ?, ?)",
                item.itemId, item.shoppingListId, item.completed, item.sortIndex);
    }

    @Override
    public void setShoppingItemSortIndex(long itemId, int sortIndex) {
        Statements.update(__db, "UPDATE SHOPPING_ITEM SET SORT_INDEX = ? WHERE ID = ?", sortIndex, itemId);
    }

    @Override
    public void setShoppingItemCompleted(long itemId, boolean completed) {
        // Changes one item by its own row id, not by product.
        Statements.update(__db, "UPDATE SHOPPING_ITEM SET COMPLETED = ? WHERE ID = ?", completed, itemId);
    }

    @Override
    public void setLocationCompleted(long listId, long locationId, boolean completed) {
        // Values follow the placeholders: completed, then the list, then the location used by the
        // subquery on PRODUCT.
        Statements.update(__db, "UPDATE SHOPPING_ITEM SET COMPLETED = ? WHERE SHOPPING_LIST_ID = ? AND ITEM_ID IN (SELECT ID FROM PRODUCT WHERE LOCATION_ID = ?)",
                completed, listId, locationId);
    }

    @Override
    public void resetCompletedItems(long listId) {
        // Clears the completed flag on every item of the list in one statement and leaves their
        // order untouched.
        Statements.update(__db, "UPDATE SHOPPING_ITEM SET COMPLETED = 0 WHERE SHOPPING_LIST_ID = ?", listId);
    }

    @Override
    public void deleteShoppingItem(long itemId) {
        // Removes one item row; the product it points to stays in PRODUCT.
        Statements.update(__db, "DELETE FROM SHOPPING_ITEM WHERE ID = ?", itemId);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed.
        return Collections.emptyList();
    }
}
