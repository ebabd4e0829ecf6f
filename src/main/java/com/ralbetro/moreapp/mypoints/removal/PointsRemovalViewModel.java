package com.ralbetro.moreapp.mypoints.removal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

/**
 * Whether the alert about the points changes shows: until the customer dismisses it, which this
 * device keeps.
 */
public class PointsRemovalViewModel extends ViewModel {

    static final String ALERT_DISMISSED = "points_removal_alert_dismissed";

    private final SharedPreferences preferences;
    private final MutableLiveData<Boolean> alertVisible = new MutableLiveData<>(false);

    @Inject
    public PointsRemovalViewModel(Context context) {
        preferences = context.getSharedPreferences("moreapp", Context.MODE_PRIVATE);
    }

    public LiveData<Boolean> getAlertVisible() {
        return alertVisible;
    }

    public void loadAlertState() {
        alertVisible.setValue(!preferences.getBoolean(ALERT_DISMISSED, false));
    }

    public void dismissAlert() {
        preferences.edit().putBoolean(ALERT_DISMISSED, true).apply();
        alertVisible.setValue(false);
    }
}
