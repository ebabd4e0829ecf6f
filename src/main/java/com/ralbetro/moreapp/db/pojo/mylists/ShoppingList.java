/*
 * Room entity for one row of SHOPPING_LISTS; SHOPPING_ITEM rows point to its ID and are deleted
 * along with it.
 */
package com.ralbetro.moreapp.db.pojo.mylists;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A shopping list: its name, its place among the lists and how its items are shown.
 */
@Entity(tableName = "SHOPPING_LISTS")
public class ShoppingList {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public long id;

    @ColumnInfo(name = "NAME")
    public String name;

    @ColumnInfo(name = "SORT_BY_LOCATION")
    public boolean sortByLocation;

    @ColumnInfo(name = "SORT_INDEX")
    public int sortIndex;

    @ColumnInfo(name = "SHOW_COMPLETED_ITEMS")
    public boolean showCompletedItems;

    /**
     * The id stays 0 until Room inserts the row and generates it; the name is stored as given,
     * with no check for null or duplicates.
     */
    public ShoppingList(String name, boolean sortByLocation, int sortIndex, boolean showCompletedItems) {
        this.name = name;
        this.sortByLocation = sortByLocation;
        this.sortIndex = sortIndex;
        this.showCompletedItems = showCompletedItems;
    }
}
