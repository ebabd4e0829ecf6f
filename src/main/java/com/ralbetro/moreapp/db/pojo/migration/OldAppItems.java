package com.ralbetro.moreapp.db.pojo.migration;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An item copied from the old app's database, one per name and list.
 */
@Entity(tableName = "old_items")
public class OldAppItems {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public long id;

    @ColumnInfo(name = "ITEM_NAME")
    public String itemName;

    @ColumnInfo(name = "SHOPPING_LIST_ID")
    public long shoppingListId;

    @ColumnInfo(name = "SORT_INDEX")
    public int sortIndex;

    @ColumnInfo(name = "COMPLETED")
    public boolean completed;
}
