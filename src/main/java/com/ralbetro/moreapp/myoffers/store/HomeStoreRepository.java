package com.ralbetro.moreapp.myoffers.store;

import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.data.model.stores.Store;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;

import java.util.function.Consumer;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The customer's home store: the default store that the server keeps for the customer.
 */
public class HomeStoreRepository {

    private final CustomerService customerService;

    @Inject
    public HomeStoreRepository(CustomerService customerService) {
        this.customerService = customerService;
    }

    /** Hands the home store's id to {@code consumer}: null when the customer has none or it can't be read. */
    public void loadHomeStoreId(Consumer<Integer> consumer) {
        customerService.getDefaultStore().enqueue(new ApiCallback<Store>() {
            @Override
            public void onSuccess(Store store) {
                consumer.accept(store == null || store.getId() == null ? null : Integer.valueOf(store.getId()));
            }

            @Override
            public void onNotFound(ResponseBody errorBody) {
                consumer.accept(null);
            }

            @Override
            public void onError() {
                consumer.accept(null);
            }
        });
    }
}
