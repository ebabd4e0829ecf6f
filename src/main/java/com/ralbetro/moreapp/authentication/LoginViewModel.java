/*
 * Drives the login screen as a chain of asynchronous calls. login stores the returned token, then
 * loadCustomerDetails checks the account, then completeLogin records it in AccountManager, and for
 * a normal login openStart chooses home or the wizard. The outcomes reach the screen through
 * LiveData: loading is cleared, and then comes a LoginError, a destination or the authenticator
 * events. Failures after the token was stored call preferenceStore.logOut, except for an
 * incomplete registration. setFlowType must be called before a login completes, because
 * completeLogin branches on it.
 */
package com.ralbetro.moreapp.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.api.service.login.LoginRequest;
import com.ralbetro.moreapp.api.service.login.LoginResponse;
import com.ralbetro.moreapp.api.service.login.LoginService;
import com.ralbetro.moreapp.api.service.otp.ErrorResponseCode;
import com.ralbetro.moreapp.customer.preferences.model.CustomerPreferences;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.splash.SplashDestination;
import com.ralbetro.moreapp.utility.PreferenceStore;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login screen's state: whether a login can be sent, its progress, its errors, and where the
 * customer goes once logged in.
 */
public class LoginViewModel extends ViewModel {

    static final String REGISTER_URL = "https://my.retailer.example/more/#/register";

    /**
     * Starts false, so the login button stays off until onCredentialsChanged has seen valid input.
     */
    private final MutableLiveData<Boolean> loginEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * Errors and one-off actions are wrapped in Event, unlike the plain Boolean states above.
     */
    private final MutableLiveData<Event<LoginError>> loginError = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> accountReadyEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> authenticatorResultEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> openUrlEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<SplashDestination>> destination = new MutableLiveData<>();

    private final LoginService loginService;
    private final CustomerService customerService;
    private final PreferenceStore preferenceStore;
    private final Gson gson;
    private final Context context;

    /**
     * Null until setFlowType is called; completeLogin treats null like any flow other than
     * NORMAL_LOGIN.
     */
    private LoginActivity.FlowType flowType;

    @Inject
    public LoginViewModel(LoginService loginService, CustomerService customerService, PreferenceStore preferenceStore,
                          Gson gson, Context context) {
        this.loginService = loginService;
        this.customerService = customerService;
        this.preferenceStore = preferenceStore;
        this.gson = gson;
        this.context = context;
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

    /** A login can be sent once the user name is an e-mail address and the password is filled in. */
    public void onCredentialsChanged(String userName, String password) {
        // Neither argument may be null. The trim applies only to this check, so a user name with
        // surrounding spaces still enables the button, and login sends whatever text its caller
        // passes.
        loginEnabled.setValue(Patterns.EMAIL_ADDRESS.matcher(userName.trim()).matches() && !password.isEmpty());
    }

    /**
     * Sends the login to the server, then loads the customer's details to check that the account
     * is a loyalty member whose registration is complete.
     */
    public void login(String userName, String password) {
        loading.setValue(true);
        loginService.login(new LoginRequest(userName, password)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // AuthorizationInterceptor reads this key for its Authorization header, so the
                    // token must be saved before the details request that follows.
                    preferenceStore.putString(PreferenceStore.ACCESS_TOKEN, response.body().getAccessToken());
                    loadCustomerDetails(userName, response.body());
                } else {
                    // A non-2xx answer, or a 2xx answer without a body, is turned into a
                    // LoginError by errorOf.
                    fail(errorOf(response));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network or conversion failure, where there is no server answer to read.
                fail(LoginError.LOGIN_FAILED);
            }
        });
    }

    private void loadCustomerDetails(String userName, LoginResponse login) {
        customerService.getCustomerDetails().enqueue(new ApiCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails details) {
                // An empty body counts as a failed retrieval and clears the token, like any other
                // error.
                if (details == null) {
                    onError();
                } else if (!details.isRegistrationComplete()) {
                    // The token is kept, so that the registration can be cancelled on the server.
                    loading.setValue(false);
                    loginError.setValue(new Event<>(LoginError.REGISTRATION_INCOMPLETE));
                } else if (details.getCardNumber() == null) {
                    // Unlike the incomplete-registration case, the token of a customer who is not
                    // a loyalty member is dropped at once.
                    preferenceStore.logOut();
                    fail(LoginError.NOT_LOYALTY_MEMBER);
                } else {
                    // The checks run in this order, so an account that is both unregistered and
                    // without a card gets REGISTRATION_INCOMPLETE.
                    completeLogin(userName, login);
                }
            }

            @Override
            public void onError() {
                preferenceStore.logOut();
                fail(LoginError.CUSTOMER_DETAILS_RETRIEVAL_FAILED);
            }
        });
    }

    private void completeLogin(String userName, LoginResponse login) {
        preferenceStore.putBoolean(PreferenceStore.USER_LOGGED_IN, true);
        AccountManager accountManager = AccountManager.get(context);
        Account account = new Account(userName, AccountAuthenticator.ACCOUNT_TYPE);
        // addAccountExplicitly adds the account without a password. If an account with this name
        // and type already exists, it returns false, and the token and expiry below are written to
        // that account either way.
        accountManager.addAccountExplicitly(account, null, null);
        accountManager.setAuthToken(account, AccountAuthenticator.TOKEN_TYPE, login.getAccessToken());
        // expiresIn is in seconds, so it is multiplied by 1000. For example, expiresIn 3600 gives
        // an expiry 3,600,000 ms after now, which AccountAuthenticator.getAuthToken compares with
        // the clock.
        accountManager.setUserData(account, AccountAuthenticator.KEY_TOKEN_EXPIRY,
                String.valueOf(System.currentTimeMillis() + login.getExpiresIn() * 1000));
        // Only a normal login goes on to choose a start screen. Every other flow, including a null
        // flowType, ends here and signals the activity through the two events.
        if (flowType == LoginActivity.FlowType.NORMAL_LOGIN) {
            openStart();
        } else {
            loading.setValue(false);
            authenticatorResultEvent.setValue(Event.action());
            accountReadyEvent.setValue(Event.action());
        }
    }

    /** Home, or the wizard until the customer has completed it, as the splash decides. */
    private void openStart() {
        customerService.getPreferences().enqueue(new ApiCallback<CustomerPreferences>() {
            @Override
            public void onSuccess(CustomerPreferences preferences) {
                // An empty body is handled as an error, which logs out even though the account has
                // already been written to AccountManager.
                if (preferences == null) {
                    onError();
                    return;
                }
                loading.setValue(false);
                destination.setValue(new Event<>(preferences.isWizardCompleted() ? SplashDestination.HOME : SplashDestination.WIZARD));
            }

            @Override
            public void onError() {
                preferenceStore.logOut();
                fail(LoginError.CUSTOMER_DETAILS_RETRIEVAL_FAILED);
            }
        });
    }

    /**
     * The shared end of the failing paths: it clears loading and posts the error. It never touches
     * the stored token, which callers clear first where needed.
     */
    private void fail(LoginError error) {
        loading.setValue(false);
        loginError.setValue(new Event<>(error));
    }

    /** The server names the error in its error body, or refuses with 429 after repeated failures; else the login failed. */
    private LoginError errorOf(Response<?> response) {
        // 429 is checked before the body, so a rate-limited answer is never parsed.
        if (response.code() == 429) {
            return LoginError.TOO_MANY_LOGIN_REQUESTS;
        }
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                // The error body is read once, here. Its errorMessage must equal a LoginError
                // constant name exactly, such as RECAPTCHA_FAILED. If it matches none, the loop
                // finds nothing and LOGIN_FAILED is returned.
                ErrorResponseCode error = gson.fromJson(body.string(), ErrorResponseCode.class);
                for (LoginError loginError : LoginError.values()) {
                    if (error != null && loginError.name().equals(error.getErrorMessage())) {
                        return loginError;
                    }
                }
            } catch (IOException | JsonParseException e) {
                // An error body that cannot be read or is not valid JSON also ends as
                // LOGIN_FAILED.
                return LoginError.LOGIN_FAILED;
            }
        }
        return LoginError.LOGIN_FAILED;
    }

    /** The customer is not a loyalty member yet: opens the registration page. */
    public void register() {
        openUrlEvent.setValue(new Event<>(REGISTER_URL));
    }

    /** The customer's registration is unfinished: opens the registration page to finish it. */
    public void continueRegistration() {
        // The same page as register; only the situation that leads here differs.
        openUrlEvent.setValue(new Event<>(REGISTER_URL));
    }

    /** Drops the half-registered login on the server, and the token it was given. */
    public void cancelRegistration() {
        loading.setValue(true);
        loginService.cancelRegistration().enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // The login is forgotten whether or not the server accepted the cancellation, so
                // the screen never stays in the half-registered state.
                forgetLogin();
            }

            @Override
            public void onError() {
                forgetLogin();
            }
        });
    }

    private void forgetLogin() {
        preferenceStore.logOut();
        loading.setValue(false);
    }
}
