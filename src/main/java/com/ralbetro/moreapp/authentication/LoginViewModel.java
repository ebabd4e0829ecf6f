package com.ralbetro.moreapp.authentication;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.splash.SplashDestination;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The login screen's state: whether a login can be sent, its progress, its errors, and where the
 * customer goes once logged in.
 */
public class LoginViewModel extends ViewModel {

    static final String REGISTER_URL = "https://my.retailer.example/more/#/register";

    private final MutableLiveData<Boolean> loginEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Event<LoginError>> loginError = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> accountReadyEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> authenticatorResultEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> openUrlEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<SplashDestination>> destination = new MutableLiveData<>();

    private LoginActivity.FlowType flowType;

    @Inject
    public LoginViewModel() {
    }

    public LiveData<Boolean> getLoginEnabled() {
        return loginEnabled;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Event<LoginError>> getLoginError() {
        return loginError;
    }

    public LiveData<Event<Void>> getAccountReadyEvent() {
        return accountReadyEvent;
    }

    public LiveData<Event<Void>> getAuthenticatorResultEvent() {
        return authenticatorResultEvent;
    }

    public LiveData<Event<String>> getOpenUrlEvent() {
        return openUrlEvent;
    }

    public LiveData<Event<SplashDestination>> getDestination() {
        return destination;
    }

    public void setFlowType(LoginActivity.FlowType flowType) {
        this.flowType = flowType;
    }

    /** A login can be sent once both the user name and the password are filled in. */
    public void onCredentialsChanged(String userName, String password) {
        loginEnabled.setValue(!userName.isEmpty() && !password.isEmpty());
    }

    /** Sends the login to the server: that comes with the server login (a later issue). */
    public void login(String userName, String password) {
    }

    /** The customer is not a loyalty member yet: opens the registration page. */
    public void register() {
        openUrlEvent.setValue(new Event<>(REGISTER_URL));
    }

    /** The customer's registration is unfinished: opens the registration page to finish it. */
    public void continueRegistration() {
        openUrlEvent.setValue(new Event<>(REGISTER_URL));
    }

    /** Drops the half-registered login: that comes with the server login (a later issue). */
    public void cancelRegistration() {
    }
}
