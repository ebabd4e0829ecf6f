/*
 * Reads the old lists and items back into OldAppLists and OldAppItems through Statements.query,
 * building one object per row and finding each column by name.
 */
package com.ralbetro.moreapp.db.dao;

import androidx.room.RoomDatabase;

import com.ralbetro.moreapp.db.pojo.migration.OldAppItems;
import com.ralbetro.moreapp.db.pojo.migration.OldAppLists;

import java.util.Collections;
import java.util.List;

/**
 * Implements ShoppingDao over OldAppRalbetroDb.
 */
public final class ShoppingDaoImpl implements ShoppingDao {
    private final RoomDatabase __db;

    public ShoppingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<OldAppLists> getLists() {
        return Statements.query(__db, cursor -> {
            final OldAppLists list = new OldAppLists();
            // SELECT * leaves the column order to the table, so each index is looked up by name; a
            // missing column throws IllegalArgumentException.
            list.id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
            list.name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
            list.sortIndex = cursor.getInt(cursor.getColumnIndexOrThrow("SORT_INDEX"));
            // SQLite keeps booleans as integers, so any non-zero value reads as true.
            list.sortByLocation = cursor.getInt(cursor.getColumnIndexOrThrow("SORT_BY_LOCATION")) != 0;
            list.shoppingListId = cursor.getLong(cursor.getColumnIndexOrThrow("SHOPPING_LIST_ID"));
            return list;
        }, "SELECT * FROM old_lists ORDER BY SORT_INDEX");
    }

    @Override
    public List<OldAppItems> getItems(long shoppingListId) {
        // Returns only the items of the given list, in their stored SORT_INDEX order.
        return Statements.query(__db, cursor -> {
            final OldAppItems item = new OldAppItems();
            item.id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"));
            item.itemName = cursor.getString(cursor.getColumnIndexOrThrow("ITEM_NAME"));
            item.shoppingListId = cursor.getLong(cursor.getColumnIndexOrThrow("SHOPPING_LIST_ID"));
            item.sortIndex = cursor.getInt(cursor.getColumnIndexOrThrow("SORT_INDEX"));
            // COMPLETED follows the same integer-to-boolean rule as SORT_BY_LOCATION.
            item.completed = cursor.getInt(cursor.getColumnIndexOrThrow("COMPLETED")) != 0;
            return item;
        }, "SELECT * FROM old_items WHERE SHOPPING_LIST_ID = ? ORDER BY SORT_INDEX", shoppingListId);
    }

    public static List<Class<?>> getRequiredConverters() {
        // Nothing here goes through type converters.
        return Collections.emptyList();
    }
}
