package com.ralbetro.moreapp.db.pojo.migration;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A list copied from the old app's database; its items carry SHOPPING_LIST_ID.
 */
@Entity(tableName = "old_lists")
public class OldAppLists {

    @PrimaryKey
    @ColumnInfo(name = "ID")
    public long id;

    @ColumnInfo(name = "NAME")
    public String name;

    @ColumnInfo(name = "SORT_INDEX")
    public int sortIndex;

    @ColumnInfo(name = "SORT_BY_LOCATION")
    public boolean sortByLocation;

    @ColumnInfo(name = "SHOPPING_LIST_ID")
    public long shoppingListId;
}
