/*
 * Loads the customer's preferences once, when the view model is built, and keeps them in a
 * LiveData that preference lists observe. updatePreference sends a copy with one preference
 * changed. Progress shows from creation until the first answer, while saving follows each update
 * request. One-time events tell the screen when the list is first ready, when a save succeeded and
 * when it failed.
 */
package com.ralbetro.moreapp.customer.preferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.customer.preferences.base.BasePreference;
import com.ralbetro.moreapp.customer.preferences.model.CustomerPreferences;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The customer's preferences from the server for a preference screen, and the saving of a changed one.
 */
public class PreferencesViewModel extends ViewModel {

    private final CustomerService customerService;

    private final MutableLiveData<CustomerPreferences> preferences = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> showPreferences = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> updateFailed = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> updated = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saving = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> retrievalError = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(true);

    @Inject
    public PreferencesViewModel(CustomerService customerService) {
        this.customerService = customerService;
        // The request goes out from the constructor, so nothing needs to call a load method; this
        // is why progressVisible starts as true.
        customerService.getPreferences().enqueue(new ApiCallback<CustomerPreferences>() {
            @Override
            public void onSuccess(CustomerPreferences loaded) {
                progressVisible.setValue(false);
                // An empty body counts as a failed retrieval, not as empty preferences.
                if (loaded == null) {
                    onError();
                    return;
                }
                preferences.setValue(loaded);
                showPreferences.setValue(Event.action());
            }

            @Override
            public void onError() {
                progressVisible.setValue(false);
                retrievalError.setValue(true);
            }
        });
    }

    /** The preferences that the screen shows: the server's, or the last ones it saved. */
    public LiveData<CustomerPreferences> getPreferences() {
        return preferences;
    }

    public LiveData<Event<Void>> getShowPreferences() {
        return showPreferences;
    }

    public LiveData<Event<Void>> getUpdateFailed() {
        return updateFailed;
    }

    public LiveData<Event<Void>> getUpdated() {
        return updated;
    }

    public LiveData<Boolean> getSaving() {
        return saving;
    }

    public LiveData<Boolean> getRetrievalError() {
        return retrievalError;
    }

    public LiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    /** Sends the changed preference with the others; a failure shows the old value again. */
    public void updatePreference(BasePreference<?> preference) {
        CustomerPreferences current = preferences.getValue();
        // Before the first load succeeds there is nothing to merge into, so the change is dropped
        // with no request and no event.
        if (current == null) {
            return;
        }
        // current is left unchanged, since with builds a copy; it is the value restored on
        // failure.
        CustomerPreferences changed = current.with(preference);
        saving.setValue(true);
        customerService.updatePreferences(changed).enqueue(new ApiCallback<CustomerPreferences>() {
            @Override
            public void onSuccess(CustomerPreferences saved) {
                saving.setValue(false);
                // The server's answer wins. An empty answer keeps the sent copy: for example,
                // switching push notifications on with no body returned still shows them on.
                preferences.setValue(saved != null ? saved : changed);
                updated.setValue(Event.action());
            }

            @Override
            public void onError() {
                saving.setValue(false);
                // Setting the old object makes observers redraw: for example, a push switch the
                // customer turned on goes back to off.
                preferences.setValue(current);
                updateFailed.setValue(Event.action());
            }
        });
    }
}
