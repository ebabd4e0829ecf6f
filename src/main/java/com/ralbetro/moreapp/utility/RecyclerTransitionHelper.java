package com.ralbetro.moreapp.utility;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the list that a transition animates to the transition.
 */
public class RecyclerTransitionHelper {

    private final RecyclerView recyclerView;

    public RecyclerTransitionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
