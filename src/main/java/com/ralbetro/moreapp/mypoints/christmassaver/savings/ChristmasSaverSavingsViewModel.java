/*
 * Asks the server for the Christmas saver balance as soon as it is made, and clears its loading
 * flag when that call ends. The balance itself is the repository's shared LiveData, so any screen
 * that loads it updates this one too.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.savings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;

import javax.inject.Inject;

/**
 * The Christmas saver balance, loaded from the server.
 */
public class ChristmasSaverSavingsViewModel extends ViewModel {

    private final PointsRepository repository;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);

    @Inject
    public ChristmasSaverSavingsViewModel(PointsRepository repository) {
        this.repository = repository;
        // The success flag is ignored: loading ends on failure too, and the balance keeps any
        // earlier value.
        repository.loadBalance(LoyaltyScheme.CHRISTMAS_SAVER, success -> loading.setValue(false));
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Integer> getBalance() {
        // The same LiveData instance on every call, shared with the other screens for this scheme.
        return repository.getBalance(LoyaltyScheme.CHRISTMAS_SAVER);
    }
}
