/*
 * Asks the promotion service for the personalised offer count when built and again on each retry,
 * and exposes loading, error and the count as LiveData.
 */
package com.ralbetro.moreapp.myoffers.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.promotions.PromotionService;

import javax.inject.Inject;

/**
 * Loads the customer's offer count for My offers; a failed load sets the error until retry.
 */
public class MyOffersHomeViewModel extends ViewModel {

    private final PromotionService promotionService;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> error = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> offerCount = new MutableLiveData<>();

    @Inject
    public MyOffersHomeViewModel(PromotionService promotionService) {
        this.promotionService = promotionService;
        loadCount();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getError() {
        return error;
    }

    public LiveData<Integer> getOfferCount() {
        return offerCount;
    }

    public void retry() {
        // The error flag is cleared before reloading, so the screen drops its error state while
        // the new request runs.
        error.setValue(false);
        loadCount();
    }

    private void loadCount() {
        loading.setValue(true);
        promotionService.getPersonalisedOfferCount(count -> {
            loading.setValue(false);
            // A null count is the failure signal; offerCount keeps its last good value.
            if (count == null) {
                error.setValue(true);
            } else {
                offerCount.setValue((int) count.getCount());
            }
        });
    }
}
