/*
 * Keeps the one offer the details screen shows, handed in through loadPromotion, and exposes it as
 * LiveData; it makes no server call.
 */
package com.ralbetro.moreapp.myoffers.store.details;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;

import javax.inject.Inject;

/**
 * Holds the store offer that the details screen shows.
 */
public class StoreOfferDetailsViewModel extends ViewModel {

    private final MutableLiveData<Promotion> promotion = new MutableLiveData<>();

    @Inject
    public StoreOfferDetailsViewModel() {
    }

    public void loadPromotion(Promotion promotion) {
        // Uses setValue, so call on the main thread; a later call replaces the offer shown.
        this.promotion.setValue(promotion);
    }

    public LiveData<Promotion> getPromotion() {
        return promotion;
    }
}
