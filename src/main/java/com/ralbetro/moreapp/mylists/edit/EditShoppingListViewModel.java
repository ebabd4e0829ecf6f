/*
 * Keeps one shopping list open for editing and turns its stored items into the rows the screen
 * shows. Nothing loads until loadList sets listId, because both the list's details and its items
 * are switch-mapped from that id. Each change to either source re-runs showItems, which filters
 * out completed items and can group rows under location headers. Edits and toggles go to the
 * repository by list id and are dropped while no id is set; their results come back through the
 * same LiveData.
 */
package com.ralbetro.moreapp.mylists.edit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.common.base.Strings;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListDetails;
import com.ralbetro.moreapp.db.shopping.entities.ShoppingListProduct;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingListItem;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingLocation;
import com.ralbetro.moreapp.mylists.ShoppingListRepository;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * One shopping list being edited: the list, its rows as shown (completed items shown or hidden,
 * in the list's order or grouped under their locations) and the changes made to them.
 */
public class EditShoppingListViewModel extends ViewModel {

    /**
     * Name given to a new list when loadList receives a null or empty name.
     */
    static final String UNTITLED_LIST = "Untitled List";

    private final ShoppingListRepository repository;
    private final MutableLiveData<Long> listId = new MutableLiveData<>();
    private final LiveData<ShoppingListDetails> shoppingList;
    private final MediatorLiveData<List<ShoppingListItem>> items = new MediatorLiveData<>();
    private final MutableLiveData<Event<ShoppingLocation>> selectedLocation = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> addProductError = new MutableLiveData<>();
    /**
     * Last items delivered for the current list; it is null until the first delivery, and
     * showItems waits for it.
     */
    private List<ShoppingListItem> storedItems;
    /**
     * Set while a new list is being created, so a second loadList call before the id arrives
     * doesn't create another list.
     */
    private boolean loading;

    @Inject
    public EditShoppingListViewModel(ShoppingListRepository repository) {
        this.repository = repository;
        shoppingList = Transformations.switchMap(listId, repository::getShoppingList);
        // Changes to the details, such as toggling completed items or location sorting, rebuild
        // the rows from the stored items without reloading them.
        items.addSource(shoppingList, list -> showItems());
        items.addSource(Transformations.switchMap(listId, repository::getItems), stored -> {
            storedItems = stored;
            showItems();
        });
    }

    /**
     * Builds the shown rows and returns without output until both details and items have arrived.
     * Checked items are kept only when the list shows completed items. Grouped mode sorts by
     * location id, which keeps list order within a location because List.sort is stable, and then
     * emits one header per run of equal ids. For example, items at locations 3, 1, 3 become header
     * 1, item, header 3, item, item.
     */
    private void showItems() {
        final ShoppingListDetails list = shoppingList.getValue();
        if (list == null || storedItems == null) {
            return;
        }
        final List<ShoppingListItem> shown = new ArrayList<>();
        for (ShoppingListItem item : storedItems) {
            if (list.isShowingCompletedItems() || !item.isChecked()) {
                shown.add(item);
            }
        }
        if (!list.isSortedByLocation()) {
            items.setValue(shown);
            return;
        }
        shown.sort(Comparator.comparingLong(ShoppingListItem::getLocationId));
        final List<ShoppingListItem> grouped = new ArrayList<>();
        for (int start = 0; start < shown.size(); ) {
            final ShoppingListItem first = shown.get(start);
            int end = start;
            // A header counts its group as open when any of its items is unchecked.
            boolean openItems = false;
            while (end < shown.size() && shown.get(end).getLocationId() == first.getLocationId()) {
                openItems |= !shown.get(end).isChecked();
                end++;
            }
            // The header takes its location id and category from the group's first item.
            grouped.add(ShoppingListItem.header(first.getLocationId(), first.getCategory(), openItems));
            grouped.addAll(shown.subList(start, end));
            start = end;
        }
        items.setValue(grouped);
    }

    /** Opens the list with the id, or else makes a new list with the name ("Untitled List" without one). */
    public void loadList(long id, String name) {
        // Once an id is set, or while a new list is being created, later calls do nothing, so the
        // screen can call this again without reopening or duplicating the list.
        if (listId.getValue() != null || loading) {
            return;
        }
        // A positive id opens an existing list; zero or a negative id creates a new one, and the
        // repository hands the new id back to listId.
        if (id > 0) {
            listId.setValue(id);
        } else {
            loading = true;
            repository.createList(Strings.isNullOrEmpty(name) ? UNTITLED_LIST : name, listId::setValue);
        }
    }

    public LiveData<ShoppingListDetails> getShoppingList() {
        return shoppingList;
    }

    public LiveData<List<ShoppingListItem>> getItems() {
        return items;
    }

    public LiveData<List<ShoppingLocation>> getLocations() {
        return repository.getLocations();
    }

    public LiveData<Event<ShoppingLocation>> getSelectedLocation() {
        return selectedLocation;
    }

    public void onLocationSelected(ShoppingLocation location) {
        selectedLocation.setValue(new Event<>(location));
    }

    public LiveData<Event<Void>> getAddProductError() {
        return addProductError;
    }

    private void showAddProductError() {
        addProductError.setValue(Event.action());
    }

    /** Runs on the suggestion filter's thread. */
    public List<ShoppingListProduct> searchProducts(String text) {
        // Returns the repository's result directly rather than through LiveData.
        return repository.searchProducts(text);
    }

    public void addProduct(ShoppingListProduct product) {
        if (listId.getValue() != null) {
            // Only failure is reported back, through showAddProductError.
            repository.addProduct(listId.getValue(), product.getId(), this::showAddProductError);
        }
    }

    public void addItem(String name) {
        // Blank names are ignored; a non-blank name is stored as typed, without trimming.
        if (listId.getValue() != null && !name.trim().isEmpty()) {
            repository.addItem(listId.getValue(), name, this::showAddProductError);
        }
    }

    public void updateListName(String name) {
        if (listId.getValue() != null) {
            repository.renameList(listId.getValue(), name);
        }
    }

    public void setItemsLocation(List<ShoppingListItem> selected, ShoppingLocation location) {
        // Header rows are skipped because they aren't stored items; the location is set on each
        // remaining item's product, not on the item itself.
        final List<Long> productIds = new ArrayList<>();
        for (ShoppingListItem item : selected) {
            if (!item.isHeader()) {
                productIds.add(item.getProductId());
            }
        }
        repository.setProductsLocation(productIds, location.getId());
    }

    /** Completes every item of the header's location, or, when none is left open, reopens them. */
    public void toggleLocationComplete(ShoppingListItem header) {
        if (listId.getValue() != null) {
            // Passes the header's checked state as it stands; the repository decides from it what
            // the location's items become.
            repository.setLocationCompleted(listId.getValue(), header.getLocationId(), header.isChecked());
        }
    }

    public void toggleItemCompleted(ShoppingListItem item) {
        repository.setItemCompleted(item.getId(), !item.isChecked());
    }

    public void resetCompletedItems() {
        if (listId.getValue() != null) {
            repository.resetCompletedItems(listId.getValue());
        }
    }

    public void deleteList() {
        if (listId.getValue() != null) {
            repository.deleteLists(Collections.singletonList(listId.getValue()));
        }
    }

    public void deleteItems(List<ShoppingListItem> selected) {
        final List<Long> itemIds = new ArrayList<>();
        for (ShoppingListItem item : selected) {
            if (!item.isHeader()) {
                itemIds.add(item.getId());
            }
        }
        repository.deleteItems(itemIds);
    }

    public void toggleCompletedItems() {
        if (listId.getValue() != null) {
            // Only the flag on the list changes here; the new details then re-run showItems.
            repository.toggleShowCompletedItems(listId.getValue());
        }
    }

    public void toggleViewByLocation() {
        if (listId.getValue() != null) {
            repository.toggleSortByLocation(listId.getValue());
        }
    }

    /**
     * Identifies both rows by item id rather than by position in the shown rows.
     */
    public void moveItem(long itemId, long targetItemId) {
        if (listId.getValue() != null) {
            repository.moveItem(listId.getValue(), itemId, targetItemId);
        }
    }
}
