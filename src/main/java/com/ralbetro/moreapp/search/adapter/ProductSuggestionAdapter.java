package com.ralbetro.moreapp.search.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.ralbetro.moreapp.db.shopping.entities.ShoppingListProduct;

/**
 * The product suggestions of an item field, by name, found by the filter it is given.
 */
public class ProductSuggestionAdapter extends ArrayAdapter<ShoppingListProduct> {

    private final Filter filter;

    public ProductSuggestionAdapter(Context context, Filter filter) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.filter = filter;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
