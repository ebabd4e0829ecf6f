package com.ralbetro.moreapp.mystore.finder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.api.service.location.StoreService;
import com.ralbetro.moreapp.data.model.stores.Store;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.livedata.Event;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.List;

import javax.inject.Inject;

/**
 * State of the store finder screen: its mode, the stores found, the store picked on the map or in
 * the list, and the one-shot requests to the screen (ask for the location permission, check it,
 * close), the stores found near a postcode or the customer's location, and the customer's default
 * store on the server.
 */
public class StoreFinderViewModel extends ViewModel {

    private final MutableLiveData<Boolean> contentVisible = new MutableLiveData<>();
    private final MutableLiveData<StoreFinderMode> mode = new MutableLiveData<>();
    private final MutableLiveData<Store> selectedStore = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> requestLocationPermission = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> checkLocationPermission = new MutableLiveData<>();
    private final MutableLiveData<SnackbarMessage> snackbarMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> searchInProgress = new MutableLiveData<>(false);
    private final MutableLiveData<List<Store>> stores = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> defaultStoreChanged = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> close = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isDefaultStore = new MutableLiveData<>();

    private final StoreService storeService;
    private final CustomerService customerService;
    private final Context context;

    private boolean storeDetailsShown;
    private boolean locationPermissionRequested;
    private String defaultStoreId;

    @Inject
    public StoreFinderViewModel(StoreService storeService, CustomerService customerService, Context context) {
        this.storeService = storeService;
        this.customerService = customerService;
        this.context = context;
    }

    public LiveData<Boolean> getContentVisible() {
        return contentVisible;
    }

    public LiveData<StoreFinderMode> getMode() {
        return mode;
    }

    public LiveData<Store> getSelectedStore() {
        return selectedStore;
    }

    public LiveData<Event<Void>> getRequestLocationPermission() {
        return requestLocationPermission;
    }

    public LiveData<Event<Void>> getCheckLocationPermission() {
        return checkLocationPermission;
    }

    public LiveData<SnackbarMessage> getSnackbarMessage() {
        return snackbarMessage;
    }

    public LiveData<Boolean> getSearchInProgress() {
        return searchInProgress;
    }

    public LiveData<List<Store>> getStores() {
        return stores;
    }

    public LiveData<Event<String>> getDefaultStoreChanged() {
        return defaultStoreChanged;
    }

    public LiveData<Event<Void>> getClose() {
        return close;
    }

    public LiveData<Boolean> getIsDefaultStore() {
        return isDefaultStore;
    }

    public void setMode(StoreFinderMode mode) {
        this.mode.setValue(mode);
    }

    /**
     * The map is there, so the screen shows its content, and the location permission is checked;
     * in VIEW mode the customer's default store is shown with its details.
     */
    public void onMapReady() {
        contentVisible.setValue(true);
        checkLocationPermission.setValue(Event.action());
        customerService.getDefaultStore().enqueue(new ApiCallback<Store>() {
            @Override
            public void onSuccess(Store store) {
                defaultStoreId = store == null ? null : store.getId();
                if (store != null && mode.getValue() == StoreFinderMode.VIEW) {
                    selectStore(store);
                }
            }
        });
    }

    public void onMapTabSelected() {
        // The map and the list show the same stores: switching tabs changes nothing here.
    }

    public void onListTabSelected() {
        // The map and the list show the same stores: switching tabs changes nothing here.
    }

    /** Asks once for the location permission; after that the customer searches by postcode. */
    public void onLocationPermissionMissing() {
        if (!locationPermissionRequested) {
            locationPermissionRequested = true;
            requestLocationPermission.setValue(Event.action());
        }
    }

    public void onLocationPermissionDenied() {
        snackbarMessage.setValue(new SnackbarMessage(R.string.store_finder_location_denied, Snackbar.LENGTH_LONG));
    }

    public void onLocationPermissionGranted() {
        onLocationPermissionPresent();
    }

    /** Searches the stores near the customer's last known location, if the device has one. */
    @SuppressLint("MissingPermission")
    public void onLocationPermissionPresent() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            search(storeService.findStoresNearLocation(location.getLatitude(), location.getLongitude()));
        }
    }

    public void searchPostcode(String postcode) {
        if (postcode == null || postcode.trim().isEmpty()) {
            snackbarMessage.setValue(new SnackbarMessage(R.string.store_finder_postcode_empty, Snackbar.LENGTH_LONG));
            return;
        }
        search(storeService.findStoresNearPostcode(postcode.trim()));
    }

    public void setDefaultStore(Store store) {
        customerService.setDefaultStore(store.getId()).enqueue(new ApiCallback<Store>() {
            @Override
            public void onSuccess(Store saved) {
                defaultStoreId = store.getId();
                isDefaultStore.setValue(true);
                defaultStoreChanged.setValue(new Event<>(store.getName()));
            }

            @Override
            public void onError() {
                snackbarMessage.setValue(new SnackbarMessage(R.string.store_finder_default_store_failed, Snackbar.LENGTH_LONG));
            }
        });
    }

    /** A marker that stands for no store of the search, such as the picked store's own, is ignored. */
    public void onMarkerStoreClicked(Store store) {
        if (store != null) {
            selectStore(store);
        }
    }

    public void onListStoreClicked(Store store) {
        selectStore(store);
    }

    public void onChangeStoreClicked() {
        storeDetailsShown = false;
        mode.setValue(StoreFinderMode.CHANGE);
    }

    /**
     * Back first closes the details of the picked store, which puts the map and the search back
     * (the screen does that when the mode is set again); with no details open, the screen closes.
     */
    public void onBackPressed() {
        if (storeDetailsShown && mode.getValue() != StoreFinderMode.VIEW) {
            storeDetailsShown = false;
            mode.setValue(mode.getValue());
        } else {
            close.setValue(Event.action());
        }
    }

    private void selectStore(Store store) {
        storeDetailsShown = true;
        isDefaultStore.setValue(store.getId() != null && store.getId().equals(defaultStoreId));
        selectedStore.setValue(store);
    }

    private void search(Call<List<Store>> call) {
        searchInProgress.setValue(true);
        call.enqueue(new ApiCallback<List<Store>>() {
            @Override
            public void onSuccess(List<Store> found) {
                searchInProgress.setValue(false);
                stores.setValue(found);
            }

            @Override
            public void onNotFound(ResponseBody errorBody) {
                searchInProgress.setValue(false);
                snackbarMessage.setValue(new SnackbarMessage(R.string.store_finder_postcode_not_found, Snackbar.LENGTH_LONG));
            }

            @Override
            public void onError() {
                searchInProgress.setValue(false);
                snackbarMessage.setValue(new SnackbarMessage(R.string.store_finder_search_failed, Snackbar.LENGTH_LONG));
            }
        });
    }
}
