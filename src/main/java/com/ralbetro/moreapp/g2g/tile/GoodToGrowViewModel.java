/*
 * Drives the home Good to Grow tile. refreshTokens asks PointsRepository to reload the
 * customer-scheme balance and shows progress until the repository's callback returns.
 * getTokensCount hands out the repository's own LiveData for that scheme. The two open methods
 * emit navigation events.
 */
package com.ralbetro.moreapp.g2g.tile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * Home's Good to Grow tile: the customer's token count from the server; its buttons open the
 * scheme's page or the details screen.
 */
public class GoodToGrowViewModel extends ViewModel {

    private final PointsRepository repository;
    private final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Event<Void>> siteClicks = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> detailsClicks = new MutableLiveData<>();

    @Inject
    public GoodToGrowViewModel(PointsRepository repository) {
        this.repository = repository;
    }

    public void refreshTokens() {
        progressVisible.setValue(true);
        // Progress is hidden whatever the callback's success value is.
        repository.loadBalance(LoyaltyScheme.GOOD_TO_GROW_CUSTOMER, success -> progressVisible.setValue(false));
    }

    public void openManageTokens() {
        // A new Event on each tap, so repeated taps are separate values.
        detailsClicks.setValue(Event.action());
    }

    public void openMoreInformation() {
        siteClicks.setValue(Event.action());
    }

    public LiveData<Event<Void>> getSiteClicks() {
        return siteClicks;
    }

    public LiveData<Event<Void>> getDetailsClicks() {
        return detailsClicks;
    }

    public LiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    /**
     * Returns the repository's LiveData directly; nothing in this class stores the count.
     */
    public LiveData<Integer> getTokensCount() {
        return repository.getBalance(LoyaltyScheme.GOOD_TO_GROW_CUSTOMER);
    }
}
