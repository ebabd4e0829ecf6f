package com.ralbetro.moreapp.myoffers.store.options;

/**
 * An order of the store offers list: the sort key the server orders by (null for its own order)
 * and the label the spinner shows.
 */
public class SortOption {

    private final String key;
    private final String label;

    public SortOption(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return label;
    }
}
