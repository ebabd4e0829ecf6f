/*
 * Holds the state of the home store's offers screen. The constructor builds fixed filter and sort
 * options, selects the first of each, then asks HomeStoreRepository for the home store id; once it
 * arrives, storeId is set and the switchMap builds a StoreOffersDataSource.Factory and a paged
 * list from it. Choosing another filter or sort invalidates the current source, so the paging
 * library makes a new one that reads the new choice and starts again at offset 0. Each first-page
 * load reports back through onInitialLoad, which posts the loading, filters-enabled, error and
 * empty flags.
 */
package com.ralbetro.moreapp.myoffers.store;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.promotions.PromotionServiceSpecification;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;
import com.ralbetro.moreapp.myoffers.store.options.FilterOption;
import com.ralbetro.moreapp.myoffers.store.options.SortOption;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The home store's offers, paged from the server with the chosen filter and sort. A new filter or
 * sort loads the list again from its first page.
 */
public class StoreOffersViewModel extends ViewModel {

    /**
     * Also the first load's size and, halved, the prefetch distance: the next page is asked for
     * once the list is within 5 items of its end.
     */
    static final int PAGE_SIZE = 10;

    /**
     * The order here is the spinner's order; index 0 carries a null token, which FilterOption
     * describes as every offer, and is the default.
     */
    private final List<FilterOption> filters;
    private final List<SortOption> sorts;
    /**
     * Stays false until a first page has finished loading, so the options can't change while one
     * is in flight.
     */
    private final MutableLiveData<Boolean> filtersEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<List<FilterOption>> filterOptions = new MutableLiveData<>();
    private final MutableLiveData<FilterOption> selectedFilter = new MutableLiveData<>();
    private final MutableLiveData<List<SortOption>> sortOptions = new MutableLiveData<>();
    private final MutableLiveData<SortOption> selectedSort = new MutableLiveData<>();
    /**
     * Set once, when the home store id is known; it is the only trigger of the switchMap that
     * builds the offers.
     */
    private final MutableLiveData<Integer> storeId = new MutableLiveData<>();
    /**
     * Has no value until storeId is set, and none at all when the home store can't be read.
     */
    private final LiveData<PagedList<Promotion>> offers;
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);
    private final MutableLiveData<Event<Promotion>> openOfferDetails = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> noOffersVisible = new MutableLiveData<>(false);
    /**
     * Null until the switchMap runs, which needs both a store id and an observer of the offers;
     * until then reload does nothing.
     */
    private StoreOffersDataSource.Factory sourceFactory;

    @Inject
    public StoreOffersViewModel(PromotionServiceSpecification specification, HomeStoreRepository homeStore, Context context) {
        filters = Arrays.asList(
                new FilterOption(null, context.getString(R.string.store_offers_filter_all)),
                new FilterOption("price", context.getString(R.string.store_offers_filter_price)),
                new FilterOption("multibuy", context.getString(R.string.store_offers_filter_multibuy)),
                new FilterOption("points", context.getString(R.string.store_offers_filter_points)));
        sorts = Arrays.asList(
                new SortOption(null, context.getString(R.string.store_offers_sort_featured)),
                new SortOption("name", context.getString(R.string.store_offers_sort_name)),
                new SortOption("endDate", context.getString(R.string.store_offers_sort_ending)));
        // The options are published and the first entries selected before any offers are built,
        // because the switchMap reads selectedFilter and selectedSort with no null check.
        filterOptions.setValue(filters);
        selectedFilter.setValue(filters.get(0));
        sortOptions.setValue(sorts);
        selectedSort.setValue(sorts.get(0));
        // Placeholders are off, so the list holds only loaded items. With 10 per page the first
        // fetch asks for offset 0 and limit 10; a full page of 10 makes the next key 10.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setPrefetchDistance(PAGE_SIZE / 2)
                .setEnablePlaceholders(false)
                .build();
        offers = Transformations.switchMap(storeId, id -> {
            // A new store id gets a new factory, and reload acts only on the newest one.
            sourceFactory = new StoreOffersDataSource.Factory(specification, id, this::onInitialLoad);
            // Sets the filter and sort that the first source will read; no source exists yet, so
            // nothing is invalidated here.
            sourceFactory.reload(selectedFilter.getValue().getToken(), selectedSort.getValue().getKey());
            return new LivePagedListBuilder<>(sourceFactory, config).build();
        });
        homeStore.loadHomeStoreId(id -> {
            // A null id means no home store or a failed read: loading stops and the error shows,
            // and storeId is never set, so no offers are fetched.
            if (id == null) {
                loading.setValue(false);
                networkError.setValue(true);
            } else {
                storeId.setValue(id);
            }
        });
    }

    public LiveData<Boolean> getFiltersEnabled() {
        return filtersEnabled;
    }

    public LiveData<List<FilterOption>> getFilterOptions() {
        return filterOptions;
    }

    public LiveData<FilterOption> getSelectedFilter() {
        return selectedFilter;
    }

    public LiveData<List<SortOption>> getSortOptions() {
        return sortOptions;
    }

    public LiveData<SortOption> getSelectedSort() {
        return selectedSort;
    }

    public LiveData<PagedList<Promotion>> getOffers() {
        return offers;
    }

    public LiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public LiveData<Event<Promotion>> getOpenOfferDetails() {
        return openOfferDetails;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getNoOffersVisible() {
        return noOffersVisible;
    }

    public void onPromotionClicked(Promotion promotion) {
        openOfferDetails.setValue(new Event<>(promotion));
    }

    public void onFilterSelected(FilterOption option) {
        // Compares by identity; the spinners hand back the same instances as the lists, so
        // choosing the current option again, or null, does not reload.
        if (option != null && option != selectedFilter.getValue()) {
            selectedFilter.setValue(option);
            reload();
        }
    }

    public void onSortSelected(SortOption option) {
        if (option != null && option != selectedSort.getValue()) {
            selectedSort.setValue(option);
            reload();
        }
    }

    private void reload() {
        if (sourceFactory != null) {
            // Invalidating makes the paging library call create again, and the new source starts
            // from offset 0 with this filter and sort.
            sourceFactory.reload(selectedFilter.getValue().getToken(), selectedSort.getValue().getKey());
        }
    }

    /** Called on the paging fetch thread for each first page. */
    private void onInitialLoad(boolean isLoading, boolean failed, boolean empty) {
        // postValue, because this runs on the paging fetch thread; each load first posts (loading,
        // no error, not empty), which also clears an earlier error, then its outcome.
        // filtersEnabled is always the inverse of loading.
        loading.postValue(isLoading);
        filtersEnabled.postValue(!isLoading);
        networkError.postValue(failed);
        noOffersVisible.postValue(empty);
    }
}
