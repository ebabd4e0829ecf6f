/*
 * Read-only view of one shopping list for display: the four values are fixed when it is built and
 * exposed only through getters, so a changed list needs a new instance.
 */
package com.ralbetro.moreapp.db.shopping.entities;

/**
 * One shopping list as its screen shows it: its name and how its items are shown.
 */
public class ShoppingListDetails {

    private final long id;
    private final String name;
    private final boolean sortedByLocation;
    private final boolean showingCompletedItems;

    /**
     * The name is stored as passed; null is not rejected here.
     */
    public ShoppingListDetails(long id, String name, boolean sortedByLocation, boolean showingCompletedItems) {
        this.id = id;
        this.name = name;
        this.sortedByLocation = sortedByLocation;
        this.showingCompletedItems = showingCompletedItems;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSortedByLocation() {
        return sortedByLocation;
    }

    public boolean isShowingCompletedItems() {
        return showingCompletedItems;
    }
}
