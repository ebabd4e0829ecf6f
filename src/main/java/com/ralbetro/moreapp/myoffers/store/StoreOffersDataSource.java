package com.ralbetro.moreapp.myoffers.store;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.ralbetro.moreapp.api.service.promotions.PromotionService;
import com.ralbetro.moreapp.api.service.promotions.PromotionServiceSpecification;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.StoreOffers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * Pages of a store's offers from the server, keyed by their offset, with the filter and sort
 * that were chosen when the source was made. Runs on the paging library's fetch thread.
 */
class StoreOffersDataSource extends PageKeyedDataSource<Integer, Promotion> {

    /** Hears whether the first page is loading, failed or came back empty. */
    interface LoadListener {
        void onInitialLoad(boolean loading, boolean failed, boolean empty);
    }

    private final PromotionServiceSpecification specification;
    private final int storeId;
    private final String filter;
    private final String sort;
    private final LoadListener listener;

    StoreOffersDataSource(PromotionServiceSpecification specification, int storeId, String filter, String sort,
                          LoadListener listener) {
        this.specification = specification;
        this.storeId = storeId;
        this.filter = filter;
        this.sort = sort;
        this.listener = listener;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Promotion> callback) {
        listener.onInitialLoad(true, false, false);
        List<Promotion> page = fetch(0, params.requestedLoadSize);
        if (page == null) {
            listener.onInitialLoad(false, true, false);
            callback.onResult(Collections.emptyList(), null, null);
            return;
        }
        listener.onInitialLoad(false, false, page.isEmpty());
        callback.onResult(page, null, page.size() < params.requestedLoadSize ? null : page.size());
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Promotion> callback) {
        callback.onResult(Collections.emptyList(), null);
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Promotion> callback) {
        List<Promotion> page = fetch(params.key, params.requestedLoadSize);
        if (page == null) {
            callback.onResult(Collections.emptyList(), null);
            return;
        }
        callback.onResult(page, page.size() < params.requestedLoadSize ? null : params.key + page.size());
    }

    /** One page, or null when the server can't be reached or answers with an error. */
    private List<Promotion> fetch(int offset, int limit) {
        try {
            Response<StoreOffers> response = specification
                    .getStoreOffers(storeId, filter, sort, PromotionService.MOBILE_CHANNEL, limit, offset).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            List<Promotion> promotions = response.body().getPromotions();
            return promotions == null ? Collections.emptyList() : promotions;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Makes a source for the current filter and sort each time the list is invalidated. */
    static class Factory extends DataSource.Factory<Integer, Promotion> {
        private final PromotionServiceSpecification specification;
        private final int storeId;
        private final LoadListener listener;
        private String filter;
        private String sort;
        private StoreOffersDataSource current;

        Factory(PromotionServiceSpecification specification, int storeId, LoadListener listener) {
            this.specification = specification;
            this.storeId = storeId;
            this.listener = listener;
        }

        /** Loads the list again from its first page with this filter and sort. */
        void reload(String filter, String sort) {
            this.filter = filter;
            this.sort = sort;
            if (current != null) {
                current.invalidate();
            }
        }

        @NonNull
        @Override
        public DataSource<Integer, Promotion> create() {
            current = new StoreOffersDataSource(specification, storeId, filter, sort, listener);
            return current;
        }
    }
}
