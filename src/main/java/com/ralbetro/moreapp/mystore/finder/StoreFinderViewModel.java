package com.ralbetro.moreapp.mystore.finder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.model.stores.Store;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.List;

import javax.inject.Inject;

/**
 * State of the store finder screen: its mode, the stores found, the store picked on the map or in
 * the list, and the one-shot requests to the screen (ask for the location permission, check it,
 * close). Searching stores on the server and saving the default store come with the store service.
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

    private boolean storeDetailsShown;
    private boolean locationPermissionRequested;

    @Inject
    public StoreFinderViewModel() {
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

    /** The map is there, so the screen shows its content, and the location permission is checked. */
    public void onMapReady() {
        contentVisible.setValue(true);
        checkLocationPermission.setValue(Event.action());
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

    public void onLocationPermissionPresent() {
        // Later issue: search the stores near the customer's location on the server.
    }

    public void searchPostcode(String postcode) {
        // Later issue: search the stores near the postcode on the server.
    }

    public void setDefaultStore(Store store) {
        // Later issue: save the store as the customer's default store on the server.
    }

    public void onMarkerStoreClicked(Store store) {
        selectStore(store);
    }

    public void onListStoreClicked(Store store) {
        selectStore(store);
    }

    public void onChangeStoreClicked() {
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
        selectedStore.setValue(store);
    }
}
