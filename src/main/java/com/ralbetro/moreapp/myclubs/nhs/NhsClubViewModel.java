/*
 * Fetches the customer's NHS club status once, when the view model is created, and reports the
 * result to the screen through LiveData. While the call runs, progress is true. On success it
 * gives either a barcode with the keep-awake flag, or a one-off message when the membership has no
 * barcode. The screen supplies the title and the club URL, and "edit details" hands that URL to
 * ClubPage.
 */
package com.ralbetro.moreapp.myclubs.nhs;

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
import com.ralbetro.moreapp.utility.livedata.Event;
import com.ralbetro.moreapp.utility.barcode.Barcode;

import javax.inject.Inject;

/**
 * The NHS club card: the barcode of the customer's NHS membership from the server, shown with the
 * screen kept awake so that it can be scanned; "edit club details" opens the club's page.
 */
public class NhsClubViewModel extends ViewModel {

    private final ClubsService clubsService;
    private final ClubPage clubPage;
    private final Context context;
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> keepAwake = new MutableLiveData<>(false);
    private final MutableLiveData<Barcode> barcode = new MutableLiveData<>();
    /**
     * Each message is a new Event, so the same text posted twice still arrives as a new value.
     */
    private final MutableLiveData<Event<String>> message = new MutableLiveData<>();
    /**
     * Null until setClubUrl is called; onEditDetailsClicked passes whatever it holds at that
     * moment.
     */
    private String clubUrl;

    @Inject
    public NhsClubViewModel(ClubsService clubsService, ClubPage clubPage, Context context) {
        this.clubsService = clubsService;
        this.clubPage = clubPage;
        this.context = context;
        // The load starts in the constructor, so it runs once for the life of the view model,
        // before the screen can call setClubName or setClubUrl.
        loadBarcode();
    }

    public void setClubUrl(String clubUrl) {
        this.clubUrl = clubUrl;
    }

    public void setClubName(String clubName) {
        title.setValue(clubName);
    }

    public LiveData<String> titleEvent() {
        return title;
    }

    public LiveData<Boolean> progressEvent() {
        return progress;
    }

    /** True while the card's barcode is shown. */
    public LiveData<Boolean> keepAwakeEvent() {
        return keepAwake;
    }

    public LiveData<Barcode> barcodeEvent() {
        return barcode;
    }

    public LiveData<Event<String>> messageEvent() {
        return message;
    }

    public void onEditDetailsClicked() {
        clubPage.open(clubUrl);
    }

    /** Told whether the screen is now kept awake; nothing here depends on it. */
    public void keepAwakeCallback(Boolean keptAwake) {
    }

    private void loadBarcode() {
        progress.setValue(true);
        // Always asks for the NHS club's id, whatever club URL the screen later sets.
        clubsService.getClub(CustomerClubId.NHS.getId()).enqueue(new ApiCallback<ClubStatus>() {
            @Override
            public void onSuccess(ClubStatus club) {
                // Progress is cleared first on both outcomes, so the spinner does not outlive the
                // call.
                progress.setValue(false);
                // Both the membership and its barcode must be non-null; otherwise
                // club_card_missing is shown and keepAwake stays false.
                if (club.getMembership() != null && club.getMembership().getBarcode() != null) {
                    barcode.setValue(new Barcode(club.getMembership().getBarcode()));
                    keepAwake.setValue(true);
                } else {
                    message.setValue(new Event<>(context.getString(R.string.club_card_missing)));
                }
            }

            @Override
            public void onError() {
                // Any failure reported by ApiCallback is shown as a network error, and no barcode
                // is set.
                progress.setValue(false);
                message.setValue(new Event<>(context.getString(R.string.network_error)));
            }
        });
    }
}
