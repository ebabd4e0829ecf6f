package com.ralbetro.moreapp.db.shoppinglist.model;

/**
 * A place in the store that a list's items are grouped under.
 */
public class ShoppingLocation {

    private final long id;
    private final String name;

    public ShoppingLocation(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
