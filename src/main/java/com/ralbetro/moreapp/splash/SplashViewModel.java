/*
 * startLoad checks in order: TLS 1.2 support, then the stored logged-in flag, then the customer's
 * preferences from the server, whose wizard flag picks HOME or WIZARD. Outcomes reach the screen
 * as boolean flags for the login panel and the error views, and as one-shot destination events.
 * savePreferences keeps the wizard's answers in preferencesToSave until the server saves them, so
 * a retry can send them again. logOut clears the stored login and both error flags before it sends
 * the customer to LOG_IN.
 */
package com.ralbetro.moreapp.splash;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.customer.preferences.model.CustomerPreferences;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.PreferenceStore;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;

/**
 * Decides where the app starts: the login panel for a signed-out customer, otherwise the
 * customer's preferences from the server and then home, or the wizard until it has been completed.
 */
public class SplashViewModel extends ViewModel {

    /**
     * Matched exactly against the default SSLContext's list of supported protocols. Without it,
     * startLoad posts only the not-supported event.
     */
    private static final String REQUIRED_TLS_VERSION = "TLSv1.2";

    private final CustomerService customerService;
    private final PreferenceStore preferenceStore;

    private final MutableLiveData<Boolean> showLogin = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showCannotLaunchError = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showPreferencesUpdateError = new MutableLiveData<>(false);
    private final MutableLiveData<Event<Void>> tlsNotSupportedEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> proceedEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<SplashDestination>> destination = new MutableLiveData<>();

    /** The wizard's answers, kept until the server has saved them. */
    private CustomerPreferences preferencesToSave;

    @Inject
    public SplashViewModel(CustomerService customerService, PreferenceStore preferenceStore) {
        this.customerService = customerService;
        this.preferenceStore = preferenceStore;
    }

    public LiveData<Boolean> getShowLogin() {
        return showLogin;
    }

    public LiveData<Boolean> getShowCannotLaunchError() {
        return showCannotLaunchError;
    }

    public LiveData<Boolean> getShowPreferencesUpdateError() {
        return showPreferencesUpdateError;
    }

    public LiveData<Event<Void>> getTlsNotSupportedEvent() {
        return tlsNotSupportedEvent;
    }

    public LiveData<Event<Void>> getProceedEvent() {
        return proceedEvent;
    }

    public LiveData<Event<SplashDestination>> getDestination() {
        return destination;
    }

    public void startLoad() {
        // TLS is checked before anything else, so without it no login panel is shown and no server
        // call is made. A signed-out customer gets the login panel without any server call.
        if (!isTlsSupported()) {
            tlsNotSupportedEvent.setValue(Event.action());
        } else if (!preferenceStore.getBoolean(PreferenceStore.USER_LOGGED_IN)) {
            showLogin.setValue(true);
        } else {
            loadPreferences();
        }
    }

    public void retryLaunch() {
        // Hides the error before retrying. If the load fails again, loadPreferences's onError sets
        // it back to true.
        showCannotLaunchError.setValue(false);
        loadPreferences();
    }

    public void savePreferences(CustomerPreferences preferences) {
        // Set before the call, so retryUpdatePreferences sends the same answers again after a
        // failure.
        preferencesToSave = preferences;
        // Clears the login panel and any earlier save error, so only this attempt's outcome is
        // shown.
        showLogin.setValue(false);
        showPreferencesUpdateError.setValue(false);
        customerService.updatePreferences(preferences).enqueue(new ApiCallback<CustomerPreferences>() {
            @Override
            public void onSuccess(CustomerPreferences saved) {
                // Cleared only once the server has saved the answers.
                preferencesToSave = null;
                destination.setValue(new Event<>(SplashDestination.HOME));
            }

            @Override
            public void onError() {
                showPreferencesUpdateError.setValue(true);
            }
        });
    }

    public void retryUpdatePreferences() {
        savePreferences(preferencesToSave);
    }

    public void logOut() {
        preferenceStore.logOut();
        preferencesToSave = null;
        showPreferencesUpdateError.setValue(false);
        showCannotLaunchError.setValue(false);
        destination.setValue(new Event<>(SplashDestination.LOG_IN));
    }

    private void loadPreferences() {
        customerService.getPreferences().enqueue(new ApiCallback<CustomerPreferences>() {
            @Override
            public void onSuccess(CustomerPreferences preferences) {
                if (preferences == null) {
                    // A successful response with no body is treated as a failure and shows the
                    // cannot-launch error.
                    onError();
                    return;
                }
                SplashDestination next = preferences.isWizardCompleted() ? SplashDestination.HOME : SplashDestination.WIZARD;
                destination.setValue(new Event<>(next));
            }

            @Override
            public void onError() {
                showCannotLaunchError.setValue(true);
            }
        });
    }

    private static boolean isTlsSupported() {
        try {
            // Asks the platform's default TLS context which protocol versions it supports. A list
            // that holds TLSv1 and TLSv1.1 but not TLSv1.2 returns false.
            String[] protocols = SSLContext.getDefault().getSupportedSSLParameters().getProtocols();
            return Arrays.asList(protocols).contains(REQUIRED_TLS_VERSION);
        } catch (NoSuchAlgorithmException e) {
            // If no default context is available, TLS 1.2 counts as unsupported.
            return false;
        }
    }
}
