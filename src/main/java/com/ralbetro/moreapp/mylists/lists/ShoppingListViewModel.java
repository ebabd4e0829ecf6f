/*
 * Holds the lists overview's state for its screen: the repository's lists, fetched once in the
 * constructor, and the name being typed for a new list. Taps become one-shot Event values that the
 * screen observes to start selection, add a list or open one. Deletes and moves go straight to the
 * repository.
 */
package com.ralbetro.moreapp.mylists.lists;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.db.dao.model.ShoppingList;
import com.ralbetro.moreapp.mylists.ShoppingListRepository;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.List;

import javax.inject.Inject;

/**
 * The lists overview: all lists with their item counts, the new list's name, and the events that
 * open a list, add one or start selecting.
 */
public class ShoppingListViewModel extends ViewModel {

    private final ShoppingListRepository repository;
    private final LiveData<List<ShoppingList>> lists;
    private final MutableLiveData<Event<Void>> startSelectionEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> addListEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Long>> openListEvent = new MutableLiveData<>();
    /**
     * The name entered for a new list, kept in the view model so that it outlives the views that
     * show it.
     */
    private final MutableLiveData<String> newListName = new MutableLiveData<>();

    @Inject
    public ShoppingListViewModel(ShoppingListRepository repository) {
        this.repository = repository;
        this.lists = repository.getShoppingLists();
    }

    public LiveData<List<ShoppingList>> getLists() {
        return lists;
    }

    public LiveData<Event<Void>> getStartSelectionEvent() {
        return startSelectionEvent;
    }

    public LiveData<Event<Void>> getAddListEvent() {
        return addListEvent;
    }

    public LiveData<Event<Long>> getOpenListEvent() {
        return openListEvent;
    }

    public LiveData<String> getNewListName() {
        return newListName;
    }

    public void setNewListName(String name) {
        newListName.setValue(name);
    }

    public void deleteLists(List<Long> listIds) {
        repository.deleteLists(listIds);
    }

    /**
     * Takes positions in the overview, not list ids, unlike deleteLists.
     */
    public void moveList(int from, int to) {
        repository.moveList(from, to);
    }

    public void onEditClicked() {
        startSelectionEvent.setValue(Event.action());
    }

    public void onAddListClicked() {
        addListEvent.setValue(Event.action());
    }

    public void onListSelected(long listId) {
        // Carries the id of the tapped list for the screen to open.
        openListEvent.setValue(new Event<>(listId));
    }
}
