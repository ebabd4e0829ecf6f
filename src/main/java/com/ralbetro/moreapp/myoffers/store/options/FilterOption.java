package com.ralbetro.moreapp.myoffers.store.options;

/**
 * A filter of the store offers list: the token the server filters by (null for every offer) and
 * the label the spinner shows.
 */
public class FilterOption {

    private final String token;
    private final String label;

    public FilterOption(String token, String label) {
        this.token = token;
        this.label = label;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return label;
    }
}
