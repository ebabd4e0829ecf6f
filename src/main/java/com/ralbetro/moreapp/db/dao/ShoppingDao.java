package com.ralbetro.moreapp.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ralbetro.moreapp.db.pojo.migration.OldAppItems;
import com.ralbetro.moreapp.db.pojo.migration.OldAppLists;

import java.util.List;

/**
 * The old app's lists and items, as the migration of OldAppRalbetroDb copied them.
 */
@Dao
public interface ShoppingDao {

    @Query("SELECT * FROM old_lists ORDER BY SORT_INDEX")
    List<OldAppLists> getLists();

    @Query("SELECT * FROM old_items WHERE SHOPPING_LIST_ID = ? ORDER BY SORT_INDEX")
    List<OldAppItems> getItems(long shoppingListId);
}
