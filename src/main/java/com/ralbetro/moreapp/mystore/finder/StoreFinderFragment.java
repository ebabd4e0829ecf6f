package com.ralbetro.moreapp.mystore.finder;

import android.os.Bundle;
import android.view.View;

/**
 * Store finder shown in the app's main screen, in the mode it is opened with.
 */
public class StoreFinderFragment extends BaseStoreFinderFragment {

    public static StoreFinderFragment newInstance(StoreFinderMode mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("keyType", mode.ordinal());
        StoreFinderFragment fragment = new StoreFinderFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /** A screen above the one that opened it: the toolbar's up arrow, which closes the details first. */
    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        setupToolbar();
    }
}
