/*
 * Shows the user's shopping lists, lets them add, open, reorder and delete lists, and passes these
 * actions to a ShoppingListViewModel. Observed LiveData drive the screen: list updates are diffed
 * into the adapter, one-shot events start selection, open an edit screen or create a list, and the
 * typed name enables the add button. The fragment acts as both the adapter's ItemListener and the
 * ActionMode callback. A long press or the edit menu item opens an action mode; its delete item
 * removes the checked lists and closing it clears the selection. An ItemTouchHelper started only
 * from row handles does the dragging, and the final move reaches the view model when the drag
 * ends.
 */
package com.ralbetro.moreapp.mylists.lists;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.common.base.Strings;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.db.dao.model.ShoppingList;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.mylists.edit.EditShoppingListFragment;
import com.ralbetro.moreapp.utility.SimpleTextWatcher;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class ShoppingListsFragment extends BaseFragment<ShoppingListViewModel> implements ShoppingListsAdapter.ItemListener, ActionMode.Callback {

    @BindView(R.id.shopping_lists)
    RecyclerView recyclerView;
    @BindView(R.id.shopping_list_button_new)
    MaterialButton btnAddList;
    @BindView(R.id.shopping_list_new)
    EditText edtNewList;

    /**
     * Created once in onCreate and attached to each new RecyclerView in setupRecyclerView.
     */
    private ShoppingListsAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode, and used as the flag for
     * whether selection is active.
     */
    private ActionMode actionMode;
    /**
     * Each edit of the new-list field sends the full current text to the view model.
     */
    private final TextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            viewModel.setNewListName(s.toString());
        }
    };

    private void deleteCheckedLists() {
        // Sends the ids of the checked lists, possibly none, to the view model for removal.
        final List<Long> list = adapter.getCheckedIds();
        viewModel.deleteLists(list);
    }

    private void updateAddButton(final String text) {
        // Enabled only for a non-null, non-empty name; whitespace alone still counts as a name.
        btnAddList.setEnabled(!Strings.isNullOrEmpty(text));
    }

    private void setupRecyclerView() {
        // Zero durations make change, move and remove updates show without animation.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
        itemTouchHelper = new ItemTouchHelper(createDragCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private ItemTouchHelper.Callback createDragCallback() {
        return new ItemTouchHelper.Callback() {

            // Position of the item when the current drag began; valid only while moved is true.
            private int fromPosition;
            private boolean moved = false;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Allows only vertical drags and no swipe directions.
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            // Remembers the position where the current drag started
            private void recordDragStart(int position) {
                // onMove runs once for each slot crossed, so only the first call of a drag records
                // its start.
                if (!moved) {
                    moved = true;
                    fromPosition = position;
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                             RecyclerView.ViewHolder viewHolder,
                             RecyclerView.ViewHolder target) {
                final int from = viewHolder.getAdapterPosition();
                final int to = target.getAdapterPosition();
                recordDragStart(from);
                // Moves the adapter item at once so the row follows the finger; the view model
                // hears of the move only in clearView.
                adapter.moveItem(from, to);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (moved) {
                    // For example, dragging from 2 down to 4 and back to 2 sends nothing, while
                    // ending at 4 sends moveList(2, 4).
                    if (fromPosition != viewHolder.getAdapterPosition()) {
                        viewModel.moveList(fromPosition, viewHolder.getAdapterPosition());
                    }
                    moved = false;
                    // Resets the adapter's dragging flag so that long presses check rows again.
                    adapter.endDrag();
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only through startDrag, which a row's handle triggers.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        };
    }

    private void registerTextWatcher() {
        edtNewList.addTextChangedListener(textWatcher);
    }

    private boolean isActionModeAlive() {
        return actionMode != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ShoppingListsAdapter(this);
    }

    public void updateLists(List<ShoppingList> lists) {
        // Diffs the adapter's current list against the new one with move detection turned on.
        final ShoppingListDiffCallback diffCallback = new ShoppingListDiffCallback(adapter.getLists(), lists);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
        // The new list is set before dispatching so the adapter's item count matches the
        // notifications it receives.
        adapter.setLists(lists);
        final ShoppingListUpdateCallback updateCallback = new ShoppingListUpdateCallback(adapter);
        diffResult.dispatchUpdatesTo(updateCallback);
        // After dispatch, the update callback reports whether to jump back to the first row.
        if (updateCallback.shouldScrollToTop()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.shopping_lists, menu);
    }

    @Override
    public void onDestroyView() {
        // Finishing the action mode runs onDestroyActionMode, which leaves selection mode and
        // unchecks items before the view goes.
        if (isActionModeAlive()) {
            actionMode.finish();
        }
        if (edtNewList != null) {
            edtNewList.removeTextChangedListener(textWatcher);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            viewModel.onEditClicked();
            adapter.enterSelectionMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder drag) {
        // Drag requests are ignored while the action mode is open.
        if (!isActionModeAlive()) {
            itemTouchHelper.startDrag(drag);
        }
    }

    @Override
    protected void observeViewModel() {
        // Every observer is bound to the view lifecycle, so each detaches when the view is
        // destroyed.
        viewModel.getLists().observe(getViewLifecycleOwner(), this::updateLists);
        viewModel.getStartSelectionEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::startSelection));
        viewModel.getAddListEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::addNewList));
        viewModel.getOpenListEvent().observe(getViewLifecycleOwner(), new ValueObserver<>(this::openEditList));
        viewModel.getNewListName().observe(getViewLifecycleOwner(), this::updateAddButton);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shopping_lists;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // setupRecyclerView runs before startObserving so the adapter and touch helper are in
        // place when the first lists arrive.
        setHasOptionsMenu(true);
        setupRecyclerView();
        startObserving();
        registerTextWatcher();
    }

    @Override
    public void enterEditMode() {
        // A long press during selection only checks the row; no second action mode starts.
        if (!isActionModeAlive()) {
            startSelection();
            adapter.enterSelectionMode();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            // The ids are read before finish, because finishing runs onDestroyActionMode, which
            // clears every checked flag.
            deleteCheckedLists();
            mode.finish();
            return true;
        }
        return false;
    }

    @OnClick(R.id.shopping_list_button_new)
    void onAddShoppingListButtonClick() {
        viewModel.onAddListClicked();
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
        // Kept so that other callbacks can tell selection is on, and so onDestroyView can finish
        // the mode.
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.shopping_lists_overview_selection_mode, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Shows the drag handles again, then unchecks any checked items.
        adapter.exitSelectionMode();
        adapter.clearChecked();
        actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu inflated in onCreateActionMode needs no change.
        return false;
    }

    @Override
    public void openList(int position) {
        // position is the row's adapter position, mapped here to the list's id for the view model.
        final ShoppingList list = adapter.getList(position);
        viewModel.onListSelected(list.getId());
    }

    @Override
    protected ShoppingListViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(ShoppingListViewModel.class);
    }

    public void startSelection() {
        // Passes this fragment as the callback, so onCreateActionMode records the mode.
        getMainActivity().startActionMode(this);
    }

    public void addNewList() {
        // Throws if the view model holds no name; the add button is enabled only for a non-empty
        // one.
        final String listName = viewModel.getNewListName().getValue();
        Objects.requireNonNull(listName);
        navigateTo(EditShoppingListFragment.newInstance(listName));
        // Clearing the field fires the text watcher, which sends the empty name to the view model.
        edtNewList.setText("");
        edtNewList.clearFocus();
    }

    public void openEditList(final long id) {
        final Bundle arguments = new Bundle();
        // The list id is passed to the edit screen under the key "list".
        arguments.putLong("list", id);
        final EditShoppingListFragment editShoppingListFragment = new EditShoppingListFragment();
        editShoppingListFragment.setArguments(arguments);
        navigateTo(editShoppingListFragment);
    }
}
