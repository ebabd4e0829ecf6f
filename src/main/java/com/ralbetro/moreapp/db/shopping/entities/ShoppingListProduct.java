package com.ralbetro.moreapp.db.shopping.entities;

/**
 * A known product offered as a suggestion; the suggestion list shows its name.
 */
public class ShoppingListProduct {

    private final long id;
    private final String name;

    public ShoppingListProduct(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
