/*
 * Keeps the alert's visible flag in step with one stored preference. The flag starts false, so the
 * alert appears only after loadAlertState is called.
 */
package com.ralbetro.moreapp.mypoints.removal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.utility.PreferenceStore;

import javax.inject.Inject;

/**
 * Whether the alert about the points changes shows: until the customer dismisses it, which this
 * device keeps.
 */
public class PointsRemovalViewModel extends ViewModel {

    static final String ALERT_DISMISSED = "points_removal_alert_dismissed";

    private final PreferenceStore preferences;
    private final MutableLiveData<Boolean> alertVisible = new MutableLiveData<>(false);

    @Inject
    public PointsRemovalViewModel(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public LiveData<Boolean> getAlertVisible() {
        return alertVisible;
    }

    public void loadAlertState() {
        // Visibility is the inverse of the stored dismissed flag.
        alertVisible.setValue(!preferences.getBoolean(ALERT_DISMISSED));
    }

    public void dismissAlert() {
        // The preference is written before the flag is hidden, so any later loadAlertState keeps
        // the alert hidden.
        preferences.putBoolean(ALERT_DISMISSED, true);
        alertVisible.setValue(false);
    }
}
