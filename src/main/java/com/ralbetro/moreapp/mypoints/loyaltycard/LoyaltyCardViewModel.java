/*
 * Reads the customer's details from the server once, when made, and turns the card number into
 * both the shown number and its barcode. When any part of the number is missing, it fires a
 * one-shot no-card event instead.
 */
package com.ralbetro.moreapp.mypoints.loyaltycard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.barcode.Barcode;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The customer's More card from the server: its number and barcode, or the no-card action when
 * the customer has none.
 */
public class LoyaltyCardViewModel extends ViewModel {

    private final MutableLiveData<Barcode> barcode = new MutableLiveData<>();
    private final MutableLiveData<String> cardNumber = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> noCardAction = new MutableLiveData<>();

    @Inject
    public LoyaltyCardViewModel(CustomerService customerService) {
        // Only onSuccess is handled here, so for other outcomes the number and barcode keep no
        // value and no event fires.
        customerService.getCustomerDetails().enqueue(new ApiCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails details) {
                // A missing details object, card or number all count as no card.
                if (details == null || details.getCardNumber() == null || details.getCardNumber().getNumber() == null) {
                    noCardAction.setValue(Event.action());
                    return;
                }
                String number = details.getCardNumber().getNumber();
                // The shown number and the barcode are built from the same string.
                cardNumber.setValue(number);
                barcode.setValue(new Barcode(number));
            }
        });
    }

    public LiveData<Barcode> getBarcode() {
        return barcode;
    }

    public LiveData<String> getCardNumber() {
        return cardNumber;
    }

    public LiveData<Event<Void>> getNoCardAction() {
        return noCardAction;
    }
}
