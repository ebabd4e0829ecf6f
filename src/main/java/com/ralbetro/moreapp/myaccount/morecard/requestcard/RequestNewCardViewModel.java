/*
 * Runs one new-card request. requestNewCard raises loading, clears any old network error and
 * enqueues the call; the outcome lowers loading and then either posts the CardRequestResult as an
 * event or sets networkError. A successful call with a null body is treated as an error. Once the
 * user dismisses the success dialog, navigateBack fires.
 */
package com.ralbetro.moreapp.myaccount.morecard.requestcard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * Requests a new card from the server, and leaves the screen once the user has read the result.
 */
public class RequestNewCardViewModel extends ViewModel {

    private final CustomerService customerService;

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);
    private final MutableLiveData<Event<CardRequestResult>> cardRequested = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> navigateBack = new MutableLiveData<>();

    @Inject
    public RequestNewCardViewModel(CustomerService customerService) {
        this.customerService = customerService;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public LiveData<Event<CardRequestResult>> getCardRequested() {
        return cardRequested;
    }

    public LiveData<Event<Void>> getNavigateBack() {
        return navigateBack;
    }

    public void requestNewCard() {
        loading.setValue(true);
        // Cleared here so that a retry after a failure hides the previous error while loading.
        networkError.setValue(false);
        customerService.requestNewCard().enqueue(new ApiCallback<CardRequestResult>() {
            @Override
            public void onSuccess(CardRequestResult result) {
                loading.setValue(false);
                // A success with no body is routed to onError, so the user sees the network error
                // rather than an empty result.
                if (result == null) {
                    onError();
                    return;
                }
                cardRequested.setValue(new Event<>(result));
            }

            @Override
            public void onError() {
                loading.setValue(false);
                networkError.setValue(true);
            }
        });
    }

    public void onSuccessDialogDismissed() {
        navigateBack.setValue(Event.action());
    }
}
