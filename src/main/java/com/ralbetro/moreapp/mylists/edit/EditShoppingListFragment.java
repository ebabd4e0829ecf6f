/*
 * Screen for editing one shopping list: renaming it, adding items by free text or from product
 * suggestions, reordering by drag, and bulk delete or relocation in an action mode. Loading starts
 * in onCreate. The view model's live data then drives onListLoaded and onItemsUpdated, which
 * update the name field, the options menu and the adapter. A drag is started only by the adapter's
 * onDragStarted call and is confined to a range the adapter supplies. The view model hears about
 * the move once, on drop. The list id is kept in saved state so a recreated fragment reloads the
 * same list.
 */
package com.ralbetro.moreapp.mylists.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListDetails;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingListItem;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListProduct;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingLocation;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.search.adapter.ProductSuggestionAdapter;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.KeyboardHelper;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class EditShoppingListFragment extends
        BaseFragment<EditShoppingListViewModel> implements
        ShoppingListItemsAdapter.Listener,
        ActionMode.Callback {

  @BindView(R.id.shopping_list_item_new)
  AutoCompleteTextView shoppingListItemDropdown;
  @BindView(R.id.shopping_list_name)
  EditText shoppingListNameView;
  @BindView(R.id.shopping_list)
  RecyclerView shoppingList;
  @BindView(R.id.add_button)
  Button addNewItemButton;

  @Inject
  KeyboardHelper keyboardHelper;
  @Inject
  CardActions snackbarPresenter;

  private ActionMode actionMode;
  private ItemTouchHelper itemTouchHelper;
  private long listId;

  private ProductSuggestionAdapter suggestionAdapter;
  private ShoppingListItemsAdapter shoppingListItemsAdapter;

  /**
   * Saves the name when the field loses focus, unless its untrimmed text is exactly the default
   * name.
   */
  private void onListNameFocusChanged(View view, boolean hasFocus) {
    String listName = ((EditText) view).getText().toString();
    if (!hasFocus && !listName.equals("Untitled List")) {
      saveListName(listName);
    }
  }

  /**
   * Clearing focus here fires the focus listener, which is what saves the name after the
   * keyboard's Done key.
   */
  private boolean onListNameEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      keyboardHelper.hideKeyboard(this);
      shoppingListNameView.clearFocus();
      return true;
    }
    return false;
  }

  /**
   * The suggestion is read by position after the input is reset; the chosen product is then added
   * through the view model.
   */
  private void onSuggestionClicked(AdapterView<?> adapterView, View view, int position, long id) {
    resetItemInput();
    ShoppingListProduct shoppingListProduct = suggestionAdapter.getItem(position);
    viewModel.addProduct(shoppingListProduct);
  }

  /**
   * The keyboard's Done key adds the typed item just as the add button does, whether or not the
   * button is enabled.
   */
  private boolean onItemEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      onAddItemClick();
      return true;
    }
    return false;
  }

  /**
   * Selected items are read before the action mode finishes, because onDestroyActionMode clears
   * the selection. A null location does nothing.
   */
  private void onLocationSelected(ShoppingLocation shoppingLocation) {
    if (shoppingLocation != null) {
      List<ShoppingListItem> shoppingListItems =
          shoppingListItemsAdapter.getSelectedItems();
      viewModel.setItemsLocation(shoppingListItems, shoppingLocation);
      dismissLocationDialog();
      if (actionMode != null) {
        actionMode.finish();
      }
    }
  }

  /**
   * Android's Filter runs performFiltering off the main thread and publishResults on it. The
   * product search therefore runs in the background, and the adapter is changed only on the UI
   * thread.
   */
  private void setupSuggestions() {
    suggestionAdapter =
            new ProductSuggestionAdapter(requireContext(), new Filter() {
              @Override
              protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                //dont show anything if they have deleted the string back down to nothing match on
                if (constraint == null || constraint.length() == 0) {
                  filterResults.values = new ArrayList<ShoppingListProduct>();
                  filterResults.count = 0;
                } else {
                  List<ShoppingListProduct> pagedListSearchResults =
                      viewModel.searchProducts(constraint.toString());
                  filterResults.values = pagedListSearchResults;
                  filterResults.count = pagedListSearchResults.size();
                }
                return filterResults;
              }

              @Override
              protected void publishResults(CharSequence constraint, FilterResults results) {
                suggestionAdapter.clear();
                if (results != null && results.count > 0) {
                  //noinspection unchecked
                  suggestionAdapter.addAll((List<ShoppingListProduct>) results.values);
                  suggestionAdapter.notifyDataSetChanged();
                } else {
                  suggestionAdapter.notifyDataSetInvalidated();
                }
                // The add button is enabled only for non-blank text. For example, "  " can still
                // be searched but leaves the button disabled.
                addNewItemButton.setEnabled(constraint != null && constraint.toString().trim().length() > 0);
              }
            });
    // A threshold of 1 starts filtering after the first typed character.
    shoppingListItemDropdown.setThreshold(1);
    shoppingListItemDropdown.setAdapter(
            suggestionAdapter);
    shoppingListItemDropdown.setOnItemClickListener(this::onSuggestionClicked);
    shoppingListItemDropdown.setOnEditorActionListener(this::onItemEditorAction);
  }

  private void setupRecyclerView() {
    shoppingList.setLayoutManager(new LinearLayoutManager(requireContext()));
    // A zero change duration stops changed rows from cross-fading when items update.
    if (shoppingList.getItemAnimator() != null) {
      shoppingList.getItemAnimator().setChangeDuration(0L);
    }
    itemTouchHelper = new ItemTouchHelper(createDragCallback());
    itemTouchHelper.attachToRecyclerView(shoppingList);
    shoppingList.setAdapter(shoppingListItemsAdapter);
  }

  private void showAddProductError() {
    // Without a view there is nothing to anchor the snackbar to, so the error is dropped.
    if (getView() == null) {
      return;
    }
    Snackbar snackbar = Snackbar.make(getView(), R.string.cannot_add_product, Snackbar.LENGTH_LONG);
    snackbarPresenter.applyStyle(snackbar);
    snackbar.show();
  }

  private void saveListName(String listName) {
    viewModel.updateListName(listName.trim());
  }

  private void resetItemInput() {
    keyboardHelper.hideKeyboard(this);
    shoppingListItemDropdown.dismissDropDown();
    shoppingListItemDropdown.setText("");
    shoppingListItemDropdown.clearFocus();
  }

  @Override
  protected EditShoppingListViewModel createViewModel(ViewModelFactory factory) {
    return new ViewModelProvider(this, factory)
        .get(EditShoppingListViewModel.class);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_edit_shopping_list;
  }

  /**
   * Only the list name is put in the arguments; the "list" id key that getListId reads is not set
   * here.
   */
  public static EditShoppingListFragment newInstance(String listName) {
    Bundle args = new Bundle();
    args.putString("list_name", listName);
    EditShoppingListFragment fragment = new EditShoppingListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Only vertical drags are allowed, with no swiping and no long-press start, so a drag begins
   * only through onDragStarted. State is captured on the first onMove of a drag and reset in
   * clearView.
   */
  private ItemTouchHelper.Callback createDragCallback() {
    return new ItemTouchHelper.Callback() {

      private MovementRange moveState;
      private int startPosition;
      private int currentPosition;
      private boolean dragging;

      @Override
      public int getMovementFlags(RecyclerView recyclerView,
                   RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
      }

      @Override
      public boolean isItemViewSwipeEnabled() {
        return false;
      }

      @Override
      public boolean isLongPressDragEnabled() {
        return false;
      }

      @Override
      public boolean onMove(RecyclerView recyclerView,
                       RecyclerView.ViewHolder source,
                       RecyclerView.ViewHolder target) {

        int sourceItem = source.getAdapterPosition();
        int targetItem = target.getAdapterPosition();

        // The first move of a drag records where it began and asks the adapter for the range and
        // the original id order that this drag may use.
        if (!dragging) {
          startPosition = sourceItem;
          currentPosition = sourceItem;
          moveState =
              shoppingListItemsAdapter
                  .createMoveState(sourceItem);
          dragging = true;
        }

        // A target outside the inclusive range is refused, so the row stops at the range edge.
        if (targetItem < moveState.startOfRange
                || targetItem > moveState.endOfRange) {
          return false;
        }

        currentPosition = targetItem;

        int stepSize = sourceItem > targetItem ? -1 : 1;

        // Swaps step by adjacent pairs, so the rows in between shift by one. For example, source 2
        // and target 5 give the swaps (2,3), (3,4) and (4,5).
        while (sourceItem != targetItem) {
          shoppingListItemsAdapter.swapItems(sourceItem, sourceItem + stepSize);
          sourceItem += stepSize;
        }
        return true;
      }

      @Override
      public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // On drop, the move is given by the id that sat at the final position before the drag
        // started. For example, with ids [10,11,12,13], dragging 11 from 1 to 3 calls moveItem(11,
        // 13). A drag that ends where it began sends nothing.
        if (dragging) {
          if (startPosition != currentPosition) {
            viewModel
                .moveItem(
                    moveState.startListItemId,
                    moveState.originalListIDs
                        .get(currentPosition));
          }
          dragging = false;
          shoppingListItemsAdapter.endDrag();
        }

      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // swiping is unused
      }
    };
  }

  private void dismissLocationDialog() {
    // The tag matches the one used when the dialog is shown from the action mode.
    Fragment locationDialogFragment = getChildFragmentManager()
        .findFragmentByTag("ShoppingListLocationDialogFragment");
    if (locationDialogFragment != null) {
      ((DialogFragment) locationDialogFragment)
          .dismiss();
    }
  }

  private String getListNameArgument() {
    Bundle arguments = getArguments();
    if (arguments != null && arguments.containsKey("list_name")) {
      return arguments.getString("list_name");
    }
    return null;
  }

  @Override
  public void onLocationCompleteClicked(ShoppingListItem shoppingListItem) {
    viewModel.toggleLocationComplete(shoppingListItem);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The saved id is restored before loading, so getListId can prefer it over a missing or zero
    // argument.
    if (savedInstanceState != null) {
      listId = savedInstanceState.getLong("list");
    }
    viewModel.loadList(getListId(), getListNameArgument());
    // The adapter belongs to the fragment, not the view, so it survives view recreation and is
    // reattached in setupRecyclerView.
    shoppingListItemsAdapter = new ShoppingListItemsAdapter(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.edit_shopping_list, menu);
  }

  void resetCompletedItems() {
    viewModel.resetCompletedItems();
  }

  void shareList() {
    // Builds the share text as the message, an empty line, then one item name per line. For
    // example: message, blank, Milk, Eggs. With no items loaded, only the message and one
    // separator are sent.
    StringBuilder stringBuilder = new StringBuilder(getString(R.string.shopping_list_share_message));

    stringBuilder.append(System.lineSeparator());
    if (viewModel
        .getItems().getValue() != null) {
      for (ShoppingListItem shoppingListItem :
          viewModel
              .getItems().getValue()) {
        stringBuilder.append(System.lineSeparator());
        stringBuilder.append(shoppingListItem.getName());
      }
    }

    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
    shareIntent.setType("text/plain");
    startActivity(Intent.createChooser(shareIntent, getString(R.string.shopping_list_share_title)));
  }

  public void onListLoaded(ShoppingListDetails listDetails) {
    // The loaded id replaces the stored one, so a later saved state keeps the real list. A null
    // value changes nothing.
    if (listDetails != null) {
      listId = listDetails.getId();
      shoppingListNameView.setText(listDetails.getName());
      // A list still named with the default has its name selected and the keyboard opened, ready
      // to be overwritten.
      if ("Untitled List".equals(listDetails.getName())) {
        shoppingListNameView.setSelectAllOnFocus(true);
        shoppingListNameView.requestFocus();
        keyboardHelper.showKeyboard(this);
      }
      // The listeners are attached only after the text is set from the loaded list.
      shoppingListNameView.setOnFocusChangeListener(this::onListNameFocusChanged);
      shoppingListNameView.setOnEditorActionListener(this::onListNameEditorAction);
      // Rebuilding the menu lets onPrepareOptionsMenu show the toggles for the loaded flags.
      requireActivity().invalidateOptionsMenu();
    }
  }

  @Override
  public void onDestroyView() {
    // Ends any open action mode so it does not outlive the view it acts on.
    if (actionMode != null) {
      actionMode.finish();
    }
    super.onDestroyView();
  }

  public void onItemsUpdated(List<ShoppingListItem> shoppingListItems) {
    // Diffs the adapter's current items against the new list with move detection. The new items
    // are set before the updates are dispatched, so the adapter already holds them when it is
    // notified.
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
        new ShoppingListDiffCallback(shoppingListItemsAdapter.getItems(), shoppingListItems), true);
    final ShoppingListUpdateCallback listUpdateCallback = new ShoppingListUpdateCallback(shoppingListItemsAdapter);
    shoppingListItemsAdapter.setItems(shoppingListItems);
    diffResult.dispatchUpdatesTo(listUpdateCallback);

    // A negative first-changed position means nothing changed, so no scroll happens.
    if (listUpdateCallback.getFirstChangedPosition() >= 0) {
      final ShoppingListDetails listDetails = viewModel
          .getShoppingList().getValue();
      int gotoPosition = listUpdateCallback.getFirstChangedPosition();
      // When sorted by location, the scroll lands one row above the first change. For example, a
      // change at 4 scrolls to 3, and a change at 0 stays at 0.
      if (gotoPosition > 0 && listDetails.isSortedByLocation()) {
        gotoPosition--;
      }
      shoppingList.scrollToPosition(gotoPosition);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.delete_list:
        viewModel.deleteList();
        navigateBack();
        return true;
      case R.id.reset_completed_items:
        resetCompletedItems();
        return true;
      case R.id.share:
        shareList();
        return true;
      // The show and hide entries share one toggle, because onPrepareOptionsMenu keeps only one of
      // each pair visible.
      case R.id.show_completed_items:
      case R.id.hide_completed_items:
        viewModel.toggleCompletedItems();
        return true;
      case R.id.view_by_location:
      case R.id.view_by_original_order:
        viewModel.toggleViewByLocation();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    dismissLocationDialog();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    ShoppingListDetails listDetails = viewModel
        .getShoppingList().getValue();
    // Until details load, the menu items keep the visibility they were inflated with.
    if (listDetails != null) {
      menu.findItem(R.id.show_completed_items).
          setVisible(!listDetails.isShowingCompletedItems());
      menu.findItem(R.id.hide_completed_items).
          setVisible(listDetails.isShowingCompletedItems());
      menu.findItem(R.id.view_by_location).
          setVisible(!listDetails.isSortedByLocation());
      menu.findItem(R.id.view_by_original_order).
          setVisible(listDetails.isSortedByLocation());
    }
  }

  @Override
  public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
    itemTouchHelper.startDrag(viewHolder);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same "list" key that getListId reads from the arguments.
    outState.putLong("list", listId);
  }

  @Override
  protected void observeViewModel() {
    // All four observers are tied to the view lifecycle, so they stop when the view is destroyed
    // and are added again for a new view.
    viewModel.
        getShoppingList().observe(getViewLifecycleOwner(), this::onListLoaded);
    viewModel.getItems().observe(getViewLifecycleOwner(), this::onItemsUpdated);
    viewModel.
        getSelectedLocation()
        .observe(getViewLifecycleOwner(), new ValueObserver<>(
            this::onLocationSelected
        ));
    viewModel.getAddProductError().observe(getViewLifecycleOwner(), new ActionObserver(
            this::showAddProductError));
  }

  @Override
  protected void onViewReady(View view,
                             Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    setupSuggestions();
    setupRecyclerView();
  }

  @Override
  public boolean onBackPressed() {
    // The focus listener is removed first, so losing focus while leaving cannot trigger a second
    // save. This path saves whatever text is present, the default name included.
    shoppingListNameView.setOnFocusChangeListener(null);
    saveListName(shoppingListNameView.getText().toString());
    keyboardHelper.hideKeyboard(this);
    return false;
  }

  @Override
  public void onEditModeEntered() {
    // Starting the action mode calls onCreateActionMode, which stores the mode so it can be
    // finished later.
    requireActivity().startActionMode(this);
    shoppingListItemsAdapter.enterSelectMode();
  }


  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    actionMode = mode;
    mode.getMenuInflater()
        .inflate(R.menu.edit_shopping_list_selection_mode, menu);
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // Returning false reports that the action menu was not changed.
    return false;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    if (item.getItemId() == R.id.menu_delete) {
      List<ShoppingListItem> shoppingListItems =
          shoppingListItemsAdapter.getSelectedItems();
      // The selection is read before finish(), because onDestroyActionMode clears it.
      viewModel.deleteItems(shoppingListItems);
      mode.finish();
      return true;
    } else if (item.getItemId() == R.id.menu_change_location) {
      // The action mode stays open while the dialog is shown. onLocationSelected finishes it once
      // a location is chosen.
      LocationDialogFragment chooseLocation = new LocationDialogFragment();
      chooseLocation.show(getChildFragmentManager(),
          "ShoppingListLocationDialogFragment");
      return true;
    }
    return false;
  }

  @OnClick(R.id.add_button)
  void onAddItemClick() {
    // The text is trimmed before adding, then the input is cleared and the keyboard hidden.
    String listItemName = shoppingListItemDropdown.getText()
        .toString().trim();
    viewModel.addItem(listItemName);
    resetItemInput();
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    // This runs on every finish, whether from delete, a location choice, the system, or
    // onDestroyView, so selection mode always ends with an empty selection.
    shoppingListItemsAdapter.exitSelectMode();
    shoppingListItemsAdapter.clearSelection();
    actionMode = null;
  }

  @Override
  public void onItemClicked(ShoppingListItem shoppingListItem) {
    viewModel.toggleItemCompleted(shoppingListItem);
  }

  public long getListId() {
    // The larger of the argument id and the stored id wins. For example, argument 0 and saved 42
    // gives 42.
    long listIdFromArguments = getArguments() != null
        ? getArguments().getLong("list") : 0;
    return Math.max(listIdFromArguments, listId);
  }

  /**
   * Snapshot taken when a drag starts. It holds the row ids in their pre-drag order, the dragged
   * item's id, and the inclusive bounds of the positions the item may reach.
   */
  static class MovementRange {

    private final List<Long> originalListIDs;
    private final long startListItemId;
    private final int startOfRange;
    private final int endOfRange;

    public MovementRange(List<Long> originalListIDs, long startListItemId, int startOfRange,
                  int endOfRange) {
      this.originalListIDs = originalListIDs;
      this.startListItemId = startListItemId;
      this.startOfRange = startOfRange;
      this.endOfRange = endOfRange;
    }

    @Override
    public String toString() {
      return "EditShoppingListFragment.MovementRange(originalListIDs=" + this.originalListIDs + ", startListItemId=" + this.startListItemId + ", startOfRange=" + this.startOfRange + ", endOfRange=" + this.endOfRange + ")";
    }
  }
}
