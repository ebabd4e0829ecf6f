/*
 * Loads the home screen's data with two parallel requests, for the customer's details and for the
 * default store. pendingLoads counts them down, so loading turns false only after both have
 * answered. A not-found answer for the store clears it and raises locationPrompt. requestLocation
 * then takes the device's last known position, asks StoreService for nearby stores and shows the
 * first. The injected Context is used only to reach LocationManager.
 */
package com.ralbetro.moreapp.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.api.service.location.StoreService;
import com.ralbetro.moreapp.data.model.stores.Store;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * State of the home screen: the customer's name and home store (the default store on the server),
 * loaded together; without a home store, the screen is asked to prompt for the location, and with
 * it the store nearest the customer is shown.
 */
public class HomeViewModel extends ViewModel {

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<String> customerName = new MutableLiveData<>();
    private final MutableLiveData<Store> selectedStore = new MutableLiveData<>();
    /**
     * True only after the server reports no default store; a store found sets it back to false.
     */
    private final MutableLiveData<Boolean> locationPrompt = new MutableLiveData<>(false);

    private final CustomerService customerService;
    private final StoreService storeService;
    private final Context context;

    /**
     * Requests still awaited in the current load; loadSelectedStore sets it and each callback
     * lowers it.
     */
    private int pendingLoads;

    @Inject
    public HomeViewModel(CustomerService customerService, StoreService storeService, Context context) {
        this.customerService = customerService;
        this.storeService = storeService;
        this.context = context;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getCustomerName() {
        return customerName;
    }

    /** The home store; null while the customer has none. */
    public LiveData<Store> getSelectedStore() {
        return selectedStore;
    }

    public LiveData<Boolean> getLocationPrompt() {
        return locationPrompt;
    }

    /** Loads the customer's name and home store from the server. */
    public void loadSelectedStore() {
        // Set to 2 before either request starts, so each answer counts down. If the name arrives
        // (2 → 1) and then the store answers not-found (1 → 0), loading turns false.
        pendingLoads = 2;
        loading.setValue(true);
        customerService.getCustomerDetails().enqueue(new ApiCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails details) {
                customerName.setValue(details.getFirstName());
                onLoadFinished();
            }

            @Override
            public void onError() {
                // Errors also count down, so a failed request doesn't keep loading true; the name
                // keeps its previous value.
                onLoadFinished();
            }
        });
        customerService.getDefaultStore().enqueue(new ApiCallback<Store>() {
            @Override
            public void onSuccess(Store store) {
                selectedStore.setValue(store);
                locationPrompt.setValue(false);
                onLoadFinished();
            }

            @Override
            public void onNotFound(ResponseBody errorBody) {
                selectedStore.setValue(null);
                // No default store on the server: the store is cleared and the screen is asked to
                // prompt for the location.
                locationPrompt.setValue(true);
                onLoadFinished();
            }

            @Override
            public void onError() {
                // A failed store request leaves both the store and the prompt as they were.
                onLoadFinished();
            }
        });
    }

    /** With the location permission given, shows the store nearest the customer's last known location. */
    @SuppressLint("MissingPermission")
    public void requestLocation() {
        // No permission check is made here; getLastKnownLocation throws SecurityException if the
        // caller lacks location permission.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            // Falls back to the network provider when GPS has no last position.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            // With no known position, nothing is requested and the store stays as it was.
            return;
        }
        storeService.findStoresNearLocation(location.getLatitude(), location.getLongitude())
                .enqueue(new ApiCallback<List<Store>>() {
                    @Override
                    public void onSuccess(List<Store> stores) {
                        // The first store in the server's list becomes the selected store; a null
                        // or empty list keeps the current one.
                        if (stores != null && !stores.isEmpty()) {
                            selectedStore.setValue(stores.get(0));
                        }
                    }
                });
    }

    /**
     * Turns loading off when the count reaches 0, that is, after the last of the awaited requests
     * has answered.
     */
    private void onLoadFinished() {
        pendingLoads--;
        if (pendingLoads == 0) {
            loading.setValue(false);
        }
    }
}
