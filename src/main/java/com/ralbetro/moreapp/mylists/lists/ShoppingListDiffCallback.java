/*
 * Tells DiffUtil how the lists overview changed, matching lists by id so that a moved or renamed
 * list is updated in place instead of being removed and re-added.
 */
package com.ralbetro.moreapp.mylists.lists;

import androidx.recyclerview.widget.DiffUtil;

import com.ralbetro.moreapp.db.dao.model.ShoppingList;

import java.util.List;

/**
 * Compares two versions of the lists overview: rows are the same list by id, and unchanged while
 * name and item count are.
 */
class ShoppingListDiffCallback extends DiffUtil.Callback {

    private final List<ShoppingList> oldLists;
    private final List<ShoppingList> newLists;

    ShoppingListDiffCallback(List<ShoppingList> oldLists, List<ShoppingList> newLists) {
        this.oldLists = oldLists;
        this.newLists = newLists;
    }

    @Override
    public int getOldListSize() {
        return oldLists.size();
    }

    @Override
    public int getNewListSize() {
        return newLists.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldLists.get(oldItemPosition).getId() == newLists.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final ShoppingList oldList = oldLists.get(oldItemPosition);
        final ShoppingList newList = newLists.get(newItemPosition);
        // A list whose old name is null always counts as changed, so its row is rebound on every
        // diff; otherwise an equal item count and an equal name mean unchanged.
        return oldList.getItemCount() == newList.getItemCount() && oldList.getName() != null && oldList.getName().equals(newList.getName());
    }
}
