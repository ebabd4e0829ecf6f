/*
 * Builds the activation screen's state from the shared repository's promotion and the customer's
 * first name, and runs the activation. The name is fetched once in the constructor and starts as
 * an empty string, so the state appears before the name arrives and is rebuilt when it does.
 * onActivateClicked sets loading and asks the repository to activate. It then emits either a
 * completion event and a history navigation, or an error event.
 */
package com.ralbetro.moreapp.myoffers.collector.activation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.api.service.promotions.CustomerPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.collector.WeeklyCollectorPointsPromotion;
import com.ralbetro.moreapp.myoffers.collector.CollectorPromotionRepository;
import com.ralbetro.moreapp.myoffers.collector.card.CollectorCardDestination;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * Asks the customer to activate the collector promotion. Activation asks the server; once it is
 * active the screen closes and the weekly history opens; a failure tells the customer to try again.
 */
public class CollectorPromotionActivationViewModel extends ViewModel {

    private final CollectorPromotionRepository repository;
    private final MediatorLiveData<CollectorPromotionActivationState> state = new MediatorLiveData<>();
    private final MutableLiveData<String> customerName = new MutableLiveData<>("");
    /**
     * True while an activation request is out; onActivateClicked uses it to ignore further taps.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Event<Void>> activationError = new MutableLiveData<>();
    private final MutableLiveData<Event<CollectorCardDestination>> navigation = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> activationComplete = new MutableLiveData<>();

    @Inject
    public CollectorPromotionActivationViewModel(CollectorPromotionRepository repository, CustomerService customerService) {
        this.repository = repository;
        state.addSource(repository.getPromotion(), promotion -> showState());
        // Either source re-runs showState, which waits until a promotion is loaded.
        state.addSource(customerName, name -> showState());
        customerService.getCustomerDetails().enqueue(new ApiCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails details) {
                // A missing response or a missing first name leaves the empty name in place.
                if (details != null && details.getFirstName() != null) {
                    customerName.setValue(details.getFirstName());
                }
            }
        });
    }

    public LiveData<CollectorPromotionActivationState> getState() {
        return state;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Event<Void>> getActivationError() {
        return activationError;
    }

    public LiveData<Event<CollectorCardDestination>> getNavigation() {
        return navigation;
    }

    public LiveData<Event<Void>> getActivationComplete() {
        return activationComplete;
    }

    public void onActivateClicked() {
        // A tap during a running activation is ignored, so only one request is out at a time.
        if (Boolean.TRUE.equals(loading.getValue())) {
            return;
        }
        loading.setValue(true);
        repository.activate(succeeded -> {
            loading.setValue(false);
            if (succeeded) {
                // Completion is set before the history navigation, so observers of both receive
                // them in that order.
                activationComplete.setValue(Event.action());
                navigation.setValue(new Event<>(CollectorCardDestination.HISTORY));
            } else {
                activationError.setValue(Event.action());
            }
        });
    }

    public void onInfoClicked() {
        navigation.setValue(new Event<>(CollectorCardDestination.INFO));
    }

    private void showState() {
        CustomerPromotion promotion = repository.getPromotion().getValue();
        if (promotion == null) {
            return;
        }
        // The cast expects a weekly collector promotion, the kind the repository's load selects.
        WeeklyCollectorPointsPromotion collector = (WeeklyCollectorPointsPromotion) promotion.getPromotion();
        // A promotion without an accumulator gets a target of 0.
        double target = collector.getAccumulator() == null ? 0 : collector.getAccumulator().getWeeklyTarget();
        // The state's price is the weekly target and its amount is the minimum spend, following
        // the constructor's argument order.
        state.setValue(new CollectorPromotionActivationState(collector.getOfferItem(), customerName.getValue(),
                collector.getExpiryDate(), target, CollectorPromotionRepository.minimumSpend(collector),
                CollectorPromotionRepository.points(collector)));
    }
}
