/*
 * Backs the screen for a membership waiting on e-mail verification. loadArguments must be called
 * first: it takes the club name from the bundle, then fetches the address and change-email URL.
 * Both are kept in fields so the server callbacks and changeEmail can use them later. requestEmail
 * sorts the server's reply into four outcomes: success, too many requests, other refusal, or no
 * response at all. Each outcome goes to its own LiveData.
 */
package com.ralbetro.moreapp.myclubs.nonactivated;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.clubs.ClubsService;
import com.ralbetro.moreapp.api.service.clubs.EmailVerification;
import com.ralbetro.moreapp.myclubs.ClubPage;
import com.ralbetro.moreapp.myclubs.status.ClubStatus;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.BundleUtils;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A club membership that waits for the customer's e-mail address to be verified: the address from
 * the server, requesting another verification e-mail (the server refuses too many) and changing
 * the address on its page.
 */
public class EmailNotVerifiedViewModel extends ViewModel {

    /**
     * The HTTP status code for "Too Many Requests".
     */
    private static final int TOO_MANY_REQUESTS = 429;

    private final ClubsService clubsService;
    private final ClubPage clubPage;
    private final Context context;
    private final MutableLiveData<String> subheading = new MutableLiveData<>();
    private final MutableLiveData<EmailNotVerifiedDetails> details = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> requestSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> tooManyRequestMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> changeEmailVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Event<String>> message = new MutableLiveData<>();
    private String clubName;
    /**
     * Stays null until the verification response arrives, and stays null if the server sends no
     * URL.
     */
    private String changeEmailUrl;

    @Inject
    public EmailNotVerifiedViewModel(ClubsService clubsService, ClubPage clubPage, Context context) {
        this.clubsService = clubsService;
        this.clubPage = clubPage;
        this.context = context;
    }

    /** Takes the club from the screen's arguments and reads the e-mail address from the server. */
    public void loadArguments(Bundle arguments) {
        ClubStatus club = BundleUtils.getExtra(arguments, ClubStatus.class, "KEY_NON_ACTIVATED_CLUB_STATUS");
        // A missing club gives an empty name rather than null, so the subheading and the details
        // text never get null from here.
        clubName = club == null ? "" : club.getName();
        subheading.setValue(clubName);
        refreshing.setValue(true);
        // ApiCallback reports only success or error; the verification's status code is not
        // examined here.
        clubsService.getEmailVerification().enqueue(new ApiCallback<EmailVerification>() {
            @Override
            public void onSuccess(EmailVerification verification) {
                refreshing.setValue(false);
                changeEmailUrl = verification.getChangeEmailUrl();
                // The primary text is the e-mail address and the secondary is the club name, read
                // from the field when the response arrives.
                details.setValue(new EmailNotVerifiedDetails(verification.getEmail(), clubName));
                // The change-email control is visible only when the server sent a URL for it.
                changeEmailVisible.setValue(changeEmailUrl != null);
            }

            @Override
            public void onError() {
                refreshing.setValue(false);
                message.setValue(new Event<>(context.getString(R.string.network_error)));
            }
        });
    }

    public LiveData<String> getSubheading() {
        return subheading;
    }

    public LiveData<EmailNotVerifiedDetails> getDetails() {
        return details;
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    /** True while the last request failed for want of the network; the screen offers a retry. */
    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getRequestSuccess() {
        return requestSuccess;
    }

    /** The text shown when the server refused another e-mail. */
    public LiveData<String> getTooManyRequestMessage() {
        return tooManyRequestMessage;
    }

    public LiveData<Boolean> getChangeEmailVisible() {
        return changeEmailVisible;
    }

    public LiveData<Event<String>> getMessage() {
        return message;
    }

    public void changeEmail() {
        clubPage.open(changeEmailUrl);
    }

    public void requestEmail() {
        // Clears the flag from an earlier network failure, so a retry that gets any response
        // leaves it false.
        loading.setValue(false);
        // Uses a plain Retrofit Callback so the HTTP status can be read. onResponse receives every
        // server answer, including error codes; onFailure is called only when no response arrived.
        clubsService.requestVerificationEmail().enqueue(new Callback<EmailVerification>() {
            @Override
            public void onResponse(Call<EmailVerification> call, Response<EmailVerification> response) {
                if (response.isSuccessful()) {
                    // Only ever set to true; it is never reset by this class.
                    requestSuccess.setValue(true);
                } else if (response.code() == TOO_MANY_REQUESTS) {
                    tooManyRequestMessage.setValue(context.getString(R.string.email_not_verified_too_many_requests));
                } else {
                    // Any other non-success code, for example 500, gets the generic request-failed
                    // message.
                    message.setValue(new Event<>(context.getString(R.string.email_not_verified_request_failed)));
                }
            }

            @Override
            public void onFailure(Call<EmailVerification> call, Throwable t) {
                // No response at all (e.g. no connection) sets loading to true rather than posting
                // a message.
                loading.setValue(true);
            }
        });
    }
}
