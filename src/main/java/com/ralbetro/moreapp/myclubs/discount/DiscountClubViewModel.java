/*
 * Backs one discount club's screen. The view sets the club's name, description resource and id,
 * and the first non-null id triggers a getClub request. The reply stores the club's url for
 * onEditClubDetailsClicked and publishes a Barcode built from the membership's barcode. If the
 * membership or barcode is absent, it posts a missing-card message instead. A failed request sets
 * networkError, which retry clears before loading again with the stored id.
 */
package com.ralbetro.moreapp.myclubs.discount;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.clubs.ClubsService;
import com.ralbetro.moreapp.data.model.clubs.CustomerClubId;
import com.ralbetro.moreapp.myclubs.ClubPage;
import com.ralbetro.moreapp.myclubs.status.ClubStatus;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.barcode.Barcode;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * One discount club: its name and description, and its club card's barcode from the customer's
 * membership on the server; "edit club details" opens the club's page.
 */
public class DiscountClubViewModel extends ViewModel {

    private final ClubsService clubsService;
    private final ClubPage clubPage;
    private final Context context;
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Integer> description = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);
    private final MutableLiveData<Barcode> barcode = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> errorMessage = new MutableLiveData<>();
    private CustomerClubId clubId;
    private String clubUrl;

    @Inject
    public DiscountClubViewModel(ClubsService clubsService, ClubPage clubPage, Context context) {
        this.clubsService = clubsService;
        this.clubPage = clubPage;
        this.context = context;
    }

    /** Loads the club's membership the first time the club is set. */
    public void setClubId(CustomerClubId clubId) {
        // Example: setClubId(null) then setClubId(X) loads X, because clubId is still null on the
        // second call. setClubId(X) then setClubId(Y) stores Y without reloading, so a later retry
        // fetches Y.
        boolean first = this.clubId == null;
        this.clubId = clubId;
        if (first && clubId != null) {
            loadMembership();
        }
    }

    public void setClubName(String name) {
        title.setValue(name);
    }

    public void setClubDescription(int descriptionRes) {
        // Zero or a negative value leaves the previous description value in place.
        if (descriptionRes > 0) {
            description.setValue(descriptionRes);
        }
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<Integer> getDescription() {
        return description;
    }

    public LiveData<Boolean> getProgress() {
        return progress;
    }

    public LiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public LiveData<Barcode> getBarcode() {
        return barcode;
    }

    public LiveData<Event<String>> getErrorMessage() {
        return errorMessage;
    }

    public void retry() {
        networkError.setValue(false);
        loadMembership();
    }

    public void onEditClubDetailsClicked() {
        // clubUrl is null until a load succeeds, and ClubPage.open ignores a null or empty url, so
        // an early tap does nothing.
        clubPage.open(clubUrl);
    }

    private void loadMembership() {
        progress.setValue(true);
        clubsService.getClub(clubId.getId()).enqueue(new ApiCallback<ClubStatus>() {
            @Override
            public void onSuccess(ClubStatus club) {
                progress.setValue(false);
                // The url is stored before the barcode check, so the edit link works even when the
                // card is missing.
                clubUrl = club.getUrl();
                if (club.getMembership() != null && club.getMembership().getBarcode() != null) {
                    barcode.setValue(new Barcode(club.getMembership().getBarcode()));
                } else {
                    // A missing membership or barcode leaves barcode unset and posts a message
                    // instead of setting networkError.
                    errorMessage.setValue(new Event<>(context.getString(R.string.club_card_missing)));
                }
            }

            @Override
            public void onError() {
                progress.setValue(false);
                networkError.setValue(true);
            }
        });
    }
}
