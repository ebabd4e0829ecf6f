/*
 * Shows a shopping list as one flat list in which header rows split ordinary items into sections,
 * and handles selection and drag reordering over it. The adapter owns the list and two flags,
 * selectMode and dragging, which its inner holders read and change. Holders report taps, long
 * presses, drag starts and tick clicks through Listener, and swapItems reorders the list as a row
 * is dragged.
 */
package com.ralbetro.moreapp.mylists.edit;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShoppingListItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Listener listener;
    /**
     * When true, taps toggle selection instead of opening the item, and drag handles are hidden
     * and ignore touches.
     */
    private boolean selectMode;
    /**
     * Set when a finger goes down on a drag handle and cleared on lift, cancel or endDrag; while
     * set, long presses select nothing.
     */
    private boolean dragging;

    private List<ShoppingListItem> items = new ArrayList<>();

    ShoppingListItemsAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns a new list of the items whose selected flag is set, in display order; it is empty
     * when nothing is selected.
     */
    List<ShoppingListItem> getSelectedItems() {
        List<ShoppingListItem> list = new ArrayList<>();
        for (ShoppingListItem item : items) {
            if (item.isSelected()) {
                list.add(item);
            }
        }
        return list;
    }

    public List<ShoppingListItem> getItems() {
        return items;
    }

    /**
     * Passes each item as a payload so every bound row calls bind again and picks up the current
     * selectMode.
     */
    private void rebindAll() {
        for (int i = 0; i < items.size(); i++) {
            notifyItemChanged(i, items.get(i));
        }
    }

    /**
     * Keeps the given list by reference and sends no change notification, so the rows reflect it
     * only after the caller notifies the adapter.
     */
    void setItems(List<ShoppingListItem> items) {
        this.items = items;
    }

    /**
     * Swap items in the list from startPos to targetPos and notify the observers.
     *
     * @param startPos  initial position of the item
     * @param targetPos final position of the item
     */
    void swapItems(int startPos, int targetPos) {
        // Exchanges only the two entries; when each drag step moves a row by one place, a swap is
        // the same as a move, which notifyItemMoved reports.
        Collections.swap(items, startPos, targetPos);
        notifyItemMoved(startPos, targetPos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader() ? R.layout.item_shopping_header : R.layout.item_shopping_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShoppingListHeaderViewHolder) {
            ((ShoppingListHeaderViewHolder) holder).bind(items.get(position));
        } else {
            ((ShoppingListItemViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == R.layout.item_shopping_item) {
            View view = inflater.inflate(R.layout.item_shopping_item, parent, false);
            return new ShoppingListItemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_shopping_header, parent, false);
            return new ShoppingListHeaderViewHolder(view);
        }
    }

    /**
     * Only rows whose flag actually changes are notified, so unselected rows are not rebound.
     */
    void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            ShoppingListItem item = items.get(i);
            if (item.isSelected()) {
                item.setSelected(false);
                notifyItemChanged(i, item);
            }
        }
    }

    void enterSelectMode() {
        selectMode = true;
        rebindAll();
    }

    void exitSelectMode() {
        selectMode = false;
        rebindAll();
    }

    /**
     * Bounds are inclusive positions of the section holding the dragged row. With rows [H, a, b,
     * H, c], position 1 gives firstPos 1 and lastPos 3 - 1 = 2. Position 4 gives firstPos 4 and
     * lastPos 5 - 1 = 4, since the forward search runs off the end and returns the size.
     */
    EditShoppingListFragment.MovementRange createMoveState(int position) {
        List<Long> itemIds = new ArrayList<>();
        long itemId = items.get(position).getId();
        int firstPos = findNextHeader(items, position, -1);
        int lastPos = findNextHeader(items, position, 1) - 1;
        for (ShoppingListItem item : this.items) {
            itemIds.add(item.getId());
        }
        return new EditShoppingListFragment.MovementRange(itemIds, itemId, firstPos, lastPos);
    }

    void endDrag() {
        dragging = false;
    }

    /**
     * Walks from position in the direction of delta to the next header. Searching forwards returns the
     * header's index (or the list size); searching backwards returns the index after it (or 0).
     */
    private int findNextHeader(List<ShoppingListItem> list, int position, int delta) {
        do {
            position += delta;
            // At either list edge the search ends, so a section with no header beyond it runs to
            // that end of the list.
            boolean inRange = delta > 0 && position < list.size() || delta < 0 && position >= 0;
            if (!inRange) {
                return delta > 0 ? list.size() : 0;
            }
        } while (!list.get(position).isHeader());
        return delta < 0 ? position + 1 : position;
    }

    interface Listener {
        void onItemClicked(ShoppingListItem item);

        void onEditModeEntered();

        void onLocationCompleteClicked(ShoppingListItem location);

        void onDragStarted(RecyclerView.ViewHolder viewHolder);
    }

    class ShoppingListHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shopping_list_header)
        TextView headingText;
        @BindView(R.id.location_complete)
        ImageView locationComplete;

        ShoppingListHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Ignores the click unless the tick is currently shown.
         */
        private void onLocationIconClick(View view) {
            if (view.getVisibility() == View.VISIBLE) {
                notifyLocationCompleteClicked();
            }
        }

        public void bind(ShoppingListItem item) {
            headingText.setText(String.format("%s %s", item.getCategory(),
                    item.getName()));
            // The tick appears only for a checked header and takes no space otherwise.
            locationComplete.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            // A fresh listener is set on each bind; it looks up the position at click time, so a
            // header that has moved reports its current item.
            locationComplete.setOnClickListener(view -> onLocationIconClick(view));
        }

        void notifyLocationCompleteClicked() {
            int position = getAdapterPosition();
            // A header being removed has no position, and its tick does nothing.
            if (position != RecyclerView.NO_POSITION) {
                listener.onLocationCompleteClicked(items.get(position));
            }
        }
    }

    class ShoppingListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener, View.OnTouchListener {
        @BindView(R.id.shopping_item_name)
        CheckedTextView shoppingItemNameView;
        @BindView(R.id.shopping_item_drag)
        ImageView dragHandle;

        @SuppressLint("ClickableViewAccessibility")
        ShoppingListItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row takes taps and long presses, while only the handle listens for the
            // touches that start a drag.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            dragHandle.setOnTouchListener(this);
        }

        private void notifyItemSelected(int position) {
            listener.onItemClicked(items.get(position));
        }

        /**
         * Toggles the item's selected flag and updates this row's activated state in place,
         * without notifying the adapter.
         */
        private void applyActivatedState(int position) {
            ShoppingListItem item = items.get(position);
            item.setSelected(!item.isSelected());
            itemView.setActivated(item.isSelected());
        }

        private void setStrikeThrough(boolean addStrike) {
            // Only the strike-through bit changes; all other paint flags keep their values.
            int flags = shoppingItemNameView.getPaintFlags();
            if (addStrike) {
                flags |= Paint.STRIKE_THRU_TEXT_FLAG;
            } else {
                flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
            }
            shoppingItemNameView.setPaintFlags(flags);
        }

        public void bind(ShoppingListItem item) {
            shoppingItemNameView.setText(item.getName());
            setStrikeThrough(item.isChecked());
            shoppingItemNameView.setChecked(item.isChecked());
            // Activated state shows selection; a click in select mode toggles it.
            itemView.setActivated(item.isSelected());
            // INVISIBLE rather than GONE keeps the handle's space, so the row text does not shift
            // when select mode toggles.
            dragHandle.setVisibility(selectMode ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row being removed has no position, and a tap on it does nothing.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (selectMode) {
                applyActivatedState(position);
            } else {
                notifyItemSelected(position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // A long press during a drag, or on a row being removed, is consumed so it does not
            // also select the item.
            if (dragging || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return true;
            }
            // The listener is told about entering edit mode only outside select mode; a long press
            // inside it just selects another row.
            if (!selectMode) {
                listener.onEditModeEntered();
            }
            int position = getAdapterPosition();
            // Here selection is only ever set, never cleared, and the row is rebound directly
            // instead of through the adapter.
            ShoppingListItem item = items.get(position);
            item.setSelected(true);
            bind(item);
            return true;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // In select mode the touch is consumed without starting a drag.
                if (selectMode) {
                    return true;
                }
                // Set before the listener call so that a long press arriving during the drag is
                // ignored.
                dragging = true;
                listener.onDragStarted(this);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
            }
            // Always consumed, so the handle receives the rest of the gesture, including the up or
            // cancel that clears dragging.
            return true;
        }
    }
}
