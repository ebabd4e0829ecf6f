/*
 * Drives the passcode screen through LiveData. The constructor fetches the customer's details to
 * fill in the e-mail and name, requestAccessCode asks for a code for this installation's device
 * id, and onAccessCodeChanged keeps the typed code for submitAccessCode to send. Each overridden
 * server handler lowers loading before it posts its outcome. A 400 answer goes first through
 * lockedBy, which stores the lock's end that getMinutesToUnlock and isPluralMinutes read.
 */
package com.ralbetro.moreapp.onetimepasscode;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.api.service.otp.BaseOtpCallBack;
import com.ralbetro.moreapp.api.service.otp.ContactType;
import com.ralbetro.moreapp.api.service.otp.CreateOtpRequest;
import com.ralbetro.moreapp.api.service.otp.ErrorResponseCode;
import com.ralbetro.moreapp.api.service.otp.OtpResponse;
import com.ralbetro.moreapp.api.service.otp.OtpService;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.onetimepasscode.model.OtpAccount;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The one-time passcode for this device: ask the server to send a code to the customer's e-mail,
 * then send back the code the customer types. A wrong code is refused; too many lock the account
 * for a while, and the locked screen tells how long.
 */
public class OneTimePasscodeViewModel extends ViewModel {

    /**
     * The exact length the trimmed code needs, both to enable Continue and for submitAccessCode to
     * send it.
     */
    static final int CODE_LENGTH = 6;

    private final OtpService otpService;
    private final OtpDevice otpDevice;
    private final Gson gson;

    private final MutableLiveData<OtpAccount> account = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> submitResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> continueEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Event<Void>> networkError = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> requestSuccess = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> showRetry = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> accountLocked = new MutableLiveData<>();

    private String customerName;
    /**
     * Starts empty rather than null, so submitAccessCode can check its length before anything is
     * typed.
     */
    private String accessCode = "";
    /**
     * Epoch milliseconds at which the lock ends, taken from the server's error. It stays zero
     * until a lock is seen, which makes the minutes left zero.
     */
    private long lockedUntil;

    @Inject
    public OneTimePasscodeViewModel(OtpService otpService, OtpDevice otpDevice, CustomerService customerService, Gson gson) {
        this.otpService = otpService;
        this.otpDevice = otpDevice;
        this.gson = gson;
        // Fetched once per view model. The callback overrides only onSuccess, so on a failure
        // account stays unset and customerName stays null.
        customerService.getCustomerDetails().enqueue(new ApiCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails details) {
                customerName = details.getFirstName();
                account.setValue(new OtpAccount(details.getEmail()));
            }
        });
    }

    public LiveData<OtpAccount> getAccount() {
        return account;
    }

    public String getCustomerName() {
        return customerName;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getSubmitResult() {
        return submitResult;
    }

    public LiveData<Boolean> getContinueEnabled() {
        return continueEnabled;
    }

    public LiveData<Event<Void>> getNetworkError() {
        return networkError;
    }

    public LiveData<Event<Void>> getRequestSuccess() {
        return requestSuccess;
    }

    public LiveData<Event<Void>> getShowRetry() {
        return showRetry;
    }

    public LiveData<Event<Void>> getAccountLocked() {
        return accountLocked;
    }

    /** The whole minutes left of the lock, rounded up. */
    public String getMinutesToUnlock() {
        return String.valueOf(minutesToUnlock());
    }

    public boolean isPluralMinutes() {
        // Answers false only when exactly one minute is left, so zero minutes reads as plural.
        return minutesToUnlock() != 1;
    }

    private long minutesToUnlock() {
        // Clamped at zero, so a lock that has ended gives 0 minutes and never a negative count.
        // Adding 59,999 before dividing rounds up: 61,000 ms gives 120,999 / 60,000 = 2, and
        // exactly 60,000 ms gives 1.
        long millis = Math.max(0, lockedUntil - System.currentTimeMillis());
        return (millis + 59_999) / 60_000;
    }

    public void onAccessCodeChanged(CharSequence code) {
        // The text is trimmed, so " 123456 " counts as six characters and enables Continue, while
        // "12345" or "1234567" leaves it disabled.
        accessCode = code.toString().trim();
        continueEnabled.setValue(accessCode.length() == CODE_LENGTH);
    }

    public void requestAccessCode() {
        loading.setValue(true);
        otpService.requestNewOtp(new CreateOtpRequest(otpDevice.getId(), ContactType.EMAIL)).enqueue(new BaseOtpCallBack<Void>() {
            @Override
            public void onSuccess(Void response) {
                loading.setValue(false);
                requestSuccess.setValue(Event.action());
            }

            @Override
            public void onOtpExists(ResponseBody errorBody) {
                loading.setValue(false);
                // When the server says a code already exists for the device, the screen gets the
                // same true result that a validated code gives.
                submitResult.setValue(true);
            }

            @Override
            public void onBadRequest(ResponseBody errorBody) {
                loading.setValue(false);
                // Only a 400 that carries a lock time still ahead shows the locked screen. Any
                // other 400 is reported as a network error.
                if (!lockedBy(errorBody)) {
                    networkError.setValue(Event.action());
                }
            }

            @Override
            public void onError() {
                loading.setValue(false);
                networkError.setValue(Event.action());
            }
        });
    }

    public void submitAccessCode() {
        // Does nothing unless exactly six characters were typed, which matches when Continue is
        // enabled.
        if (accessCode.length() != CODE_LENGTH) {
            return;
        }
        loading.setValue(true);
        otpService.validateProvidedOtpCode(otpDevice.getId(), accessCode).enqueue(new BaseOtpCallBack<OtpResponse>() {
            @Override
            public void onSuccess(OtpResponse response) {
                loading.setValue(false);
                submitResult.setValue(true);
            }

            @Override
            public void onBadRequest(ResponseBody errorBody) {
                loading.setValue(false);
                if (!lockedBy(errorBody)) {
                    submitResult.setValue(false);
                }
            }

            @Override
            public void onOtpNotFound(ResponseBody errorBody) {
                loading.setValue(false);
                // When the server has no code for the device, the screen is asked to offer a retry
                // instead of a wrong-code result.
                showRetry.setValue(Event.action());
            }

            @Override
            public void onError() {
                loading.setValue(false);
                networkError.setValue(Event.action());
            }
        });
    }

    /** Whether the error says the account is locked; if so the locked screen is asked for. */
    private boolean lockedBy(ResponseBody errorBody) {
        ErrorResponseCode error;
        try {
            // ResponseBody.string() consumes the body, so it can be read only once. A missing,
            // unreadable or non-JSON body counts as no lock.
            error = errorBody == null ? null : gson.fromJson(errorBody.string(), ErrorResponseCode.class);
        } catch (IOException | JsonParseException e) {
            error = null;
        }
        // The lock counts only while its time is still ahead of the device clock. A time that has
        // passed, or a zero, returns false and posts nothing.
        if (error == null || error.getContext() == null || error.getContext().getLockedBy() <= System.currentTimeMillis()) {
            return false;
        }
        // Stored before the event is posted, so the locked screen reads the new time when it
        // reacts.
        lockedUntil = error.getContext().getLockedBy();
        accountLocked.setValue(Event.action());
        return true;
    }
}
