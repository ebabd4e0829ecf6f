/*
 * Declares the queries behind the shopping lists and their items, which ShoppingListDaoImpl runs.
 * Lists are ordered by SORT_INDEX and then ID, and items within a list are ordered the same way.
 * Each item points at a PRODUCT row, whose LOCATION_ID ties it to a PRODUCT_LOCATION row.
 */
package com.ralbetro.moreapp.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralbetro.moreapp.db.pojo.mylists.ShoppingItem;
import com.ralbetro.moreapp.db.pojo.mylists.ShoppingList;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListDetails;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingListItem;

import java.util.List;

/**
 * The shopping lists and their items.
 */
@Dao
public interface ShoppingListDao {

    /**
     * LEFT JOIN keeps lists that have no items: COUNT(i.ID) skips the null-filled row, so an empty
     * list shows ITEM_COUNT 0 instead of dropping out.
     */
    @Query("SELECT l.ID, l.NAME, COUNT(i.ID) AS ITEM_COUNT FROM SHOPPING_LISTS l LEFT JOIN SHOPPING_ITEM i ON i.SHOPPING_LIST_ID = l.ID GROUP BY l.ID ORDER BY l.SORT_INDEX, l.ID")
    LiveData<List<com.ralbetro.moreapp.db.dao.model.ShoppingList>> getShoppingLists();

    @Query("SELECT ID FROM SHOPPING_LISTS ORDER BY SORT_INDEX, ID")
    List<Long> getShoppingListIds();

    @Query("SELECT ID, NAME, SORT_BY_LOCATION, SHOW_COMPLETED_ITEMS FROM SHOPPING_LISTS WHERE ID = ?")
    LiveData<ShoppingListDetails> getShoppingList(long listId);

    @Insert
    long insertShoppingList(ShoppingList list);

    @Query("UPDATE SHOPPING_LISTS SET SORT_INDEX = ? WHERE ID = ?")
    void setShoppingListSortIndex(long listId, int sortIndex);

    @Query("UPDATE SHOPPING_LISTS SET NAME = ? WHERE ID = ?")
    void setShoppingListName(long listId, String name);

    /**
     * NOT flips the stored integer, 0 to 1 and 1 to 0, so the current value never has to be read
     * first.
     */
    @Query("UPDATE SHOPPING_LISTS SET SHOW_COMPLETED_ITEMS = NOT SHOW_COMPLETED_ITEMS WHERE ID = ?")
    void toggleShowCompletedItems(long listId);

    @Query("UPDATE SHOPPING_LISTS SET SORT_BY_LOCATION = NOT SORT_BY_LOCATION WHERE ID = ?")
    void toggleSortByLocation(long listId);

    @Query("DELETE FROM SHOPPING_LISTS WHERE ID = ?")
    void deleteShoppingList(long listId);

    /**
     * Inner joins keep only items whose product and that product's location both exist; each row
     * also carries the location's name.
     */
    @Query("SELECT i.ID, i.ITEM_ID, p.NAME, i.COMPLETED, p.LOCATION_ID, l.NAME AS LOCATION_NAME FROM SHOPPING_ITEM i JOIN PRODUCT p ON p.ID = i.ITEM_ID JOIN PRODUCT_LOCATION l ON l.ID = p.LOCATION_ID WHERE i.SHOPPING_LIST_ID = ? ORDER BY i.SORT_INDEX, i.ID")
    LiveData<List<ShoppingListItem>> getShoppingListItems(long listId);

    @Query("SELECT ID FROM SHOPPING_ITEM WHERE SHOPPING_LIST_ID = ? ORDER BY SORT_INDEX, ID")
    List<Long> getShoppingItemIds(long listId);

    /**
     * Counts how many times a product already sits on a list; zero means it is not there yet.
     */
    @Query("SELECT COUNT(*) FROM SHOPPING_ITEM WHERE SHOPPING_LIST_ID = ? AND ITEM_ID = ?")
    int countShoppingItems(long listId, long productId);

    /**
     * Gives the index after the highest: indexes 0, 1 and 4 give 5. For an empty list MAX is NULL,
     * NULL + 1 stays NULL, and COALESCE turns that into 0.
     */
    @Query("SELECT COALESCE(MAX(SORT_INDEX) + 1, 0) FROM SHOPPING_ITEM WHERE SHOPPING_LIST_ID = ?")
    int getNextItemSortIndex(long listId);

    @Insert
    long insertShoppingItem(ShoppingItem item);

    @Query("UPDATE SHOPPING_ITEM SET SORT_INDEX = ? WHERE ID = ?")
    void setShoppingItemSortIndex(long itemId, int sortIndex);

    @Query("UPDATE SHOPPING_ITEM SET COMPLETED = ? WHERE ID = ?")
    void setShoppingItemCompleted(long itemId, boolean completed);

    /**
     * Marks every item on the list whose product has the given location, whatever each item's
     * state was before.
     */
    @Query("UPDATE SHOPPING_ITEM SET COMPLETED = ? WHERE SHOPPING_LIST_ID = ? AND ITEM_ID IN (SELECT ID FROM PRODUCT WHERE LOCATION_ID = ?)")
    void setLocationCompleted(long listId, long locationId, boolean completed);

    @Query("UPDATE SHOPPING_ITEM SET COMPLETED = 0 WHERE SHOPPING_LIST_ID = ?")
    void resetCompletedItems(long listId);

    @Query("DELETE FROM SHOPPING_ITEM WHERE ID = ?")
    void deleteShoppingItem(long itemId);
}
