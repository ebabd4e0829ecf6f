package com.ralbetro.moreapp.mylists.lists;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Passes the overview's changes to the adapter and notes whether a list was added at the top, which
 * the overview scrolls to.
 */
class ShoppingListUpdateCallback implements ListUpdateCallback {

    private final ShoppingListsAdapter adapter;
    private boolean insertedAtTop;

    ShoppingListUpdateCallback(ShoppingListsAdapter adapter) {
        this.adapter = adapter;
    }

    boolean shouldScrollToTop() {
        return insertedAtTop;
    }

    @Override
    public void onInserted(int position, int count) {
        insertedAtTop |= position == 0;
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
