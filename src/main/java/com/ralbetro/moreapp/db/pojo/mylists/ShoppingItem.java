/*
 * Room entity for one product on one shopping list. The unique index on ITEM_ID plus
 * SHOPPING_LIST_ID rejects a second row for the same product on the same list. Deleting a list
 * deletes its rows by cascade.
 */
package com.ralbetro.moreapp.db.pojo.mylists;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A product on a shopping list, at most once per list.
 */
@Entity(tableName = "SHOPPING_ITEM",
        indices = {@Index(value = {"ITEM_ID", "SHOPPING_LIST_ID"}, unique = true), @Index("ITEM_ID"), @Index("SHOPPING_LIST_ID")},
        foreignKeys = {
                @ForeignKey(entity = Product.class, parentColumns = "ID", childColumns = "ITEM_ID"),
                @ForeignKey(entity = ShoppingList.class, parentColumns = "ID", childColumns = "SHOPPING_LIST_ID", onDelete = ForeignKey.CASCADE)})
public class ShoppingItem {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public long id;

    // Holds the ID of a Product row, which the foreign key requires to exist; deleting a product
    // still referenced here is not cascaded.
    @ColumnInfo(name = "ITEM_ID")
    public long itemId;

    @ColumnInfo(name = "SHOPPING_LIST_ID")
    public long shoppingListId;

    @ColumnInfo(name = "COMPLETED")
    public boolean completed;

    @ColumnInfo(name = "SORT_INDEX")
    public int sortIndex;

    // The id is left at 0 so Room generates it when the row is inserted.
    public ShoppingItem(long itemId, long shoppingListId, boolean completed, int sortIndex) {
        this.itemId = itemId;
        this.shoppingListId = shoppingListId;
        this.completed = completed;
        this.sortIndex = sortIndex;
    }
}
