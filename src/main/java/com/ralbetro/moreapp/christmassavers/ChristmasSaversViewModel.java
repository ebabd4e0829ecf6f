/*
 * Holds the Christmas saver screen's state as LiveData. A balance request starts as soon as the
 * view model is built, and retry repeats the same request. The loading and error flags follow each
 * request, while the two button clicks become one-time events that the screen turns into
 * navigation.
 */
package com.ralbetro.moreapp.christmassavers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The Christmas saver club screen: loads the club's balance (with retry on failure) and opens the
 * club's details and the club preferences.
 */
public class ChristmasSaversViewModel extends ViewModel {

    private final PointsRepository repository;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> error = new MutableLiveData<>(false);
    private final MutableLiveData<Event<String>> message = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> openClubInfo = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> openPreferences = new MutableLiveData<>();

    @Inject
    public ChristmasSaversViewModel(PointsRepository repository) {
        this.repository = repository;
        // Loading starts here, so an observer that attaches after construction sees true until the
        // repository's callback answers.
        load();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getError() {
        return error;
    }

    public LiveData<Event<String>> getMessage() {
        return message;
    }

    public LiveData<Event<Void>> getOpenClubInfo() {
        return openClubInfo;
    }

    public LiveData<Event<Void>> getOpenPreferences() {
        return openPreferences;
    }

    public void onEditDetailsClicked() {
        openClubInfo.setValue(Event.action());
    }

    public void onChangePreferencesClicked() {
        openPreferences.setValue(Event.action());
    }

    public void retry() {
        load();
    }

    /**
     * Error is cleared before each request so that a retry hides an earlier failure while it
     * loads. The callback's flag then sets both: for example, success false gives loading false
     * and error true.
     */
    private void load() {
        loading.setValue(true);
        error.setValue(false);
        repository.loadBalance(LoyaltyScheme.CHRISTMAS_SAVER, success -> {
            loading.setValue(false);
            error.setValue(!success);
        });
    }
}
