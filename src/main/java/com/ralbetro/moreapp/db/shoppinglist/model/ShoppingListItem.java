package com.ralbetro.moreapp.db.shoppinglist.model;

/**
 * A row of a shopping list: an item (a product on the list, with its location as category) or,
 * when the list is viewed by location, the header of a location. A header is checked while its
 * location still has items to complete.
 */
public class ShoppingListItem {

    private final long id;
    private final long productId;
    private final String name;
    private final boolean checked;
    private final long locationId;
    private final String category;
    private final boolean header;
    private boolean selected;

    public ShoppingListItem(long id, long productId, String name, boolean checked, long locationId, String category) {
        this(id, productId, name, checked, locationId, category, false);
    }

    private ShoppingListItem(long id, long productId, String name, boolean checked, long locationId, String category, boolean header) {
        this.id = id;
        this.productId = productId;
        this.name = name;
        this.checked = checked;
        this.locationId = locationId;
        this.category = category;
        this.header = header;
    }

    /** The header of a location; its id is the location's id negated, so it never equals an item's. */
    public static ShoppingListItem header(long locationId, String locationName, boolean hasOpenItems) {
        return new ShoppingListItem(-locationId, 0, locationName, hasOpenItems, locationId, "", true);
    }

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public long getLocationId() {
        return locationId;
    }

    public String getCategory() {
        return category;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
