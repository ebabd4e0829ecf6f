package com.ralbetro.moreapp.mylists.edit;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Passes a list's row changes to the adapter and notes the first row that was added, changed or
 * moved to, for the screen to scroll to.
 */
class ShoppingListUpdateCallback implements ListUpdateCallback {

    private final ShoppingListItemsAdapter adapter;
    private int firstChangedPosition = -1;

    ShoppingListUpdateCallback(ShoppingListItemsAdapter adapter) {
        this.adapter = adapter;
    }

    /** The first changed row, or -1 when none changed. */
    int getFirstChangedPosition() {
        return firstChangedPosition;
    }

    private void changedAt(int position) {
        if (firstChangedPosition < 0 || position < firstChangedPosition) {
            firstChangedPosition = position;
        }
    }

    @Override
    public void onInserted(int position, int count) {
        changedAt(position);
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        changedAt(toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        changedAt(position);
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
