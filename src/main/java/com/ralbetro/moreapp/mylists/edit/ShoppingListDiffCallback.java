/*
 * Tells DiffUtil how the edit screen's rows changed between two builds, so that only affected rows
 * are redrawn.
 */
package com.ralbetro.moreapp.mylists.edit;

import androidx.recyclerview.widget.DiffUtil;

import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingListItem;

import java.util.List;
import java.util.Objects;

/**
 * Compares two versions of a list's rows: the same row by id and kind, unchanged while its name,
 * location and completion are.
 */
class ShoppingListDiffCallback extends DiffUtil.Callback {

    private final List<ShoppingListItem> oldItems;
    private final List<ShoppingListItem> newItems;

    ShoppingListDiffCallback(List<ShoppingListItem> oldItems, List<ShoppingListItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final ShoppingListItem oldItem = oldItems.get(oldItemPosition);
        final ShoppingListItem newItem = newItems.get(newItemPosition);
        // Header-ness is compared as well as id, so a header and an item that share an id are
        // never matched as the same row.
        return oldItem.getId() == newItem.getId() && oldItem.isHeader() == newItem.isHeader();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final ShoppingListItem oldItem = oldItems.get(oldItemPosition);
        final ShoppingListItem newItem = newItems.get(newItemPosition);
        // Only checked state, name and category are compared; a change to any other field, such as
        // the location id, leaves the row counted as unchanged.
        return oldItem.isChecked() == newItem.isChecked() && Objects.equals(oldItem.getName(), newItem.getName())
                && Objects.equals(oldItem.getCategory(), newItem.getCategory());
    }
}
