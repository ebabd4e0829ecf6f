/*
 * Feeds shopping lists to a RecyclerView and turns row gestures into ItemListener callbacks. The
 * adapter holds the lists and two flags that every row holder reads. selectionMode decides whether
 * a tap toggles the row's checked state or opens the list. dragging is set while the drag handle
 * is held and keeps long presses from checking rows. The owner switches selection with
 * enterSelectionMode and exitSelectionMode, which rebind every row so the handles hide or show.
 * moveItem reorders the held list during a drag, and getCheckedIds reads the selection back.
 */
package com.ralbetro.moreapp.mylists.lists;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.db.dao.model.ShoppingList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShoppingListsAdapter extends RecyclerView.Adapter<ShoppingListsAdapter.ShoppingListViewHolder> {

    private final ItemListener listener;
    /**
     * When true, taps toggle the checked state and drag handles are hidden.
     */
    private boolean selectionMode;
    /**
     * True from a touch down on a drag handle until its up or cancel event, or until endDrag; long
     * presses are ignored meanwhile.
     */
    private boolean dragging;

    interface ItemListener {
        void openList(int position);

        void enterEditMode();

        void startDrag(RecyclerView.ViewHolder drag);
    }

    /**
     * setLists replaces this reference without copying it; row holders index into it by adapter
     * position.
     */
    private List<ShoppingList> lists;

    ShoppingListsAdapter(ItemListener listener) {
        this.listener = listener;
        this.lists = new ArrayList<>();
    }

    private boolean isChecked(final int position) {
        return lists.get(position).isChecked();
    }

    /**
     * Passes each item as a payload so rows redraw in place; used when selectionMode changes,
     * since the visibility of every row's handle depends on it.
     */
    private void rebindAll() {
        for (int i = 0; i < lists.size(); i++) {
            notifyItemChanged(i, lists.get(i));
        }
    }

    /**
     * Unchecks only the items that are checked and notifies just those rows.
     */
    void clearChecked() {
        for (int i = 0; i < lists.size(); i++) {
            final ShoppingList list = lists.get(i);
            if (list.isChecked()) {
                list.setChecked(false);
                notifyItemChanged(i, list);
            }
        }
    }

    void enterSelectionMode() {
        selectionMode = true;
        rebindAll();
    }

    void endDrag() {
        dragging = false;
    }

    void exitSelectionMode() {
        selectionMode = false;
        rebindAll();
    }

    ShoppingList getList(final int position) {
        return lists.get(position);
    }

    /**
     * Ids come out in display order; the result is empty when nothing is checked.
     */
    List<Long> getCheckedIds() {
        final List<Long> ids = new ArrayList<>();
        for (final ShoppingList shoppingList : lists) {
            if (shoppingList.isChecked()) {
                ids.add(shoppingList.getId());
            }
        }
        return ids;
    }

    /**
     * Returns the held list itself; the fragment diffs it against the incoming list before
     * replacing it.
     */
    public List<ShoppingList> getLists() {
        return lists;
    }

    @Override
    public void onBindViewHolder(ShoppingListViewHolder holder, int position) {
        holder.bind(lists.get(position));
    }

    @Override
    public ShoppingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_list, parent, false);
        return new ShoppingListViewHolder(view);
    }

    /**
     * Swaps only the backing list; the caller must notify, which the fragment does by dispatching
     * a diff after this call.
     */
    void setLists(List<ShoppingList> lists) {
        this.lists = lists;
    }

    /**
     * Shifts the item one slot at a time so that the items in between each move by one. For
     * example, moving from 1 to 3 turns [A,B,C,D] into [A,C,B,D] and then [A,C,D,B].
     */
    void moveItem(final int from, final int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(lists, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(lists, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @SuppressLint("NonConstantResourceId")
    class ShoppingListViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener, View.OnTouchListener {
        @BindView(R.id.shopping_item_name)
        TextView txtName;
        @BindView(R.id.shopping_item_num)
        TextView txtCount;
        @BindView(R.id.shopping_item_drag)
        ImageView imgDrag;

        /**
         * Taps and long presses on the whole row go to this holder; only touches on the drag
         * handle can start a drag.
         */
        @SuppressLint("ClickableViewAccessibility")
        ShoppingListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            imgDrag.setOnTouchListener(this);
        }

        private void onListClick(final int position) {
            listener.openList(position);
        }

        // Toggles the list's checked state and shows the resulting state
        private void updateChecked(final int position) {
            // Only the model and this row's activated state change; the adapter is not notified.
            final boolean checked = lists.get(position).toggleChecked();
            itemView.setActivated(checked);
        }

        void bind(ShoppingList shoppingList) {
            txtName.setText(shoppingList.getName());
            txtCount.setText(String.valueOf(shoppingList.getItemCount()));
            // Checked state is read by adapter position rather than from the shoppingList
            // argument; activated marks the row as checked.
            itemView.setActivated(isChecked(getAdapterPosition()));
            imgDrag.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            if (selectionMode) {
                updateChecked(position);
            } else {
                onListClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (!dragging) {
                if (!selectionMode) {
                    listener.enterEditMode();
                }
                final ShoppingList list = lists.get(getAdapterPosition());
                list.setChecked(true);
                bind(list);
            }
            return true;
        }

        // Touching the drag handle starts a drag, except in selection mode
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !selectionMode) {
                dragging = true;
                listener.startDrag(this);
            }
            // Cleared on release or cancel so that a later long press works again.
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_UP) {
                dragging = false;
            }
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
}
