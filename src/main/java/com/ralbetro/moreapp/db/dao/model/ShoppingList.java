package com.ralbetro.moreapp.db.dao.model;

/**
 * A row of the lists overview: a list's name and how many items it holds, and whether it is
 * checked in selection mode.
 */
public class ShoppingList {

    private final long id;
    private final String name;
    private final int itemCount;
    private boolean checked;

    public ShoppingList(long id, String name, int itemCount) {
        this.id = id;
        this.name = name;
        this.itemCount = itemCount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getItemCount() {
        return itemCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Flips the check and returns the new state. */
    public boolean toggleChecked() {
        checked = !checked;
        return checked;
    }
}
