package com.ralbetro.moreapp.mystore.finder;

import android.os.Bundle;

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
}
