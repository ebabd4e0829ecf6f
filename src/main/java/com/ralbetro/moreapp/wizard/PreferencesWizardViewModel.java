package com.ralbetro.moreapp.wizard;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.ralbetro.moreapp.customer.preferences.model.CustomerPreferences;
import com.ralbetro.moreapp.customer.preferences.notifications.AcceptPushNotificationsPreference;
import com.ralbetro.moreapp.utility.livedata.Event;
import com.ralbetro.moreapp.wizard.model.WizardQuestion;

import javax.inject.Inject;

/**
 * Walks the customer through the wizard's questions and gathers the answers as customer
 * preferences, with the wizard marked completed.
 */
public class PreferencesWizardViewModel extends ViewModel {

    private static final String NOTIFICATIONS_ALLOWED = "notificationsAllowed";

    private final Gson gson;

    private final MutableLiveData<Event<Void>> startEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<WizardQuestion>> questionEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> finishEvent = new MutableLiveData<>();

    /** The answer to ASK_ALLOW_NOTIFICATIONS; null until it is given. */
    private Boolean notificationsAllowed;

    @Inject
    public PreferencesWizardViewModel(Gson gson) {
        this.gson = gson;
    }

    public LiveData<Event<Void>> getStartEvent() {
        return startEvent;
    }

    public LiveData<Event<WizardQuestion>> getQuestionEvent() {
        return questionEvent;
    }

    public LiveData<Event<Void>> getFinishEvent() {
        return finishEvent;
    }

    /** Starts the wizard afresh, or takes back the answers of a saved state. */
    public void initialise(Optional<Bundle> savedState) {
        if (!savedState.isPresent()) {
            startEvent.setValue(Event.action());
            return;
        }
        Bundle state = savedState.get();
        if (state.containsKey(NOTIFICATIONS_ALLOWED)) {
            notificationsAllowed = state.getBoolean(NOTIFICATIONS_ALLOWED);
        }
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        if (notificationsAllowed != null) {
            state.putBoolean(NOTIFICATIONS_ALLOWED, notificationsAllowed);
        }
        return state;
    }

    /** The answers as the JSON of CustomerPreferences. */
    public String getPreferences() {
        CustomerPreferences preferences = new CustomerPreferences();
        preferences.setWizardCompleted(new WizardCompletedPreference(true));
        preferences.setAcceptPushNotifications(new AcceptPushNotificationsPreference(notificationsAllowed));
        return gson.toJson(preferences);
    }

    /** Records the answer to the notifications question, the last one asked, which ends the wizard. */
    public void setNotificationsAllowed(boolean allowed) {
        notificationsAllowed = allowed;
        finishEvent.setValue(Event.action());
    }
}
