package com.ralbetro.moreapp.utility;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end, once per page: no new request
 * while one is loading, nor until the list has grown or been reset.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private boolean loading;
    private int requestedAtCount = -1;

    public abstract void onLoadMore();

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Lets the next scroll near the end ask for a page again. */
    public void reset() {
        loading = false;
        requestedAtCount = -1;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || dy <= 0) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (!loading && itemCount != requestedAtCount && lastVisible + VISIBLE_THRESHOLD >= itemCount) {
            requestedAtCount = itemCount;
            onLoadMore();
        }
    }
}
