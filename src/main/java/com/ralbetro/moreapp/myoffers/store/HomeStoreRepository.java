package com.ralbetro.moreapp.myoffers.store;

import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.network.callbacks.OtpCallback;

import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * The customer's home store, from the customer's details on the server.
 */
public class HomeStoreRepository {

    private final CustomerService customerService;

    @Inject
    public HomeStoreRepository(CustomerService customerService) {
        this.customerService = customerService;
    }

    /** Hands the home store's id to {@code consumer}: null when the customer has none or it can't be read. */
    public void loadHomeStoreId(Consumer<Integer> consumer) {
        customerService.getCustomerDetails().enqueue(new OtpCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails details) {
                consumer.accept(details == null ? null : details.getHomeStoreId());
            }

            @Override
            public void onError() {
                consumer.accept(null);
            }
        });
    }
}
