package com.ralbetro.moreapp.myclubs.nonactivated;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.clubs.ClubsService;
import com.ralbetro.moreapp.myclubs.status.ClubStatus;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * A club membership that is not active yet: shows the e-mail-not-verified screen or the
 * explanation of what the membership waits for, and re-reads the membership's status from the
 * server on a refresh or a tap on the club's link.
 */
public class NonActivatedClubViewModel extends ViewModel {

    private final ClubsService clubsService;
    private final Context context;
    private final MutableLiveData<Event<Void>> showEmailNotVerified = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> showNonActivatedClub = new MutableLiveData<>();
    private final MutableLiveData<Integer> subheading = new MutableLiveData<>();
    private final MutableLiveData<Integer> label = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> message = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>(false);
    private ClubStatus club;
    private ClubActivationStatus activationStatus;
    private String statusText;

    @Inject
    public NonActivatedClubViewModel(ClubsService clubsService, Context context) {
        this.clubsService = clubsService;
        this.context = context;
    }

    public LiveData<Event<Void>> getShowEmailNotVerified() {
        return showEmailNotVerified;
    }

    public LiveData<Event<Void>> getShowNonActivatedClub() {
        return showNonActivatedClub;
    }

    public LiveData<Integer> getSubheading() {
        return subheading;
    }

    /** The explanation's text, a string resource. */
    public LiveData<Integer> getLabel() {
        return label;
    }

    public LiveData<Event<String>> getMessage() {
        return message;
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    /** The club whose membership this is; its name is the status text until the screen sets one. */
    public void setClub(ClubStatus club) {
        this.club = club;
        this.statusText = club.getName();
    }

    public void loadActivationStatus(ClubActivationStatus status) {
        activationStatus = status;
        if (status == ClubActivationStatus.EMAIL_NOT_VERIFIED) {
            showEmailNotVerified.setValue(Event.action());
        } else {
            showNonActivatedClub.setValue(Event.action());
        }
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /** The status that the screen was opened with; the one last read from the server wins over it. */
    public void setActivationStatus(ClubActivationStatus status) {
        ClubActivationStatus current = activationStatus != null ? activationStatus : status;
        subheading.setValue(R.string.non_activated_club_subheading);
        label.setValue(current == ClubActivationStatus.ACTIVATED
                ? R.string.non_activated_club_now_active : R.string.non_activated_club_awaiting_approval);
    }

    public void onLinkClicked() {
        refresh();
    }

    /** Re-reads the membership's status from the server and shows the screen for it. */
    public void refresh() {
        if (club == null || club.getClubId() == null) {
            refreshing.setValue(false);
            return;
        }
        refreshing.setValue(true);
        clubsService.getClub(club.getClubId().getId()).enqueue(new ApiCallback<ClubStatus>() {
            @Override
            public void onSuccess(ClubStatus response) {
                refreshing.setValue(false);
                ClubActivationStatus status = response.getMembership() == null
                        ? null : response.getMembership().getActivationStatus();
                if (status == ClubActivationStatus.ACTIVATED) {
                    message.setValue(new Event<>(context.getString(R.string.non_activated_club_activated_message, statusText)));
                }
                loadActivationStatus(status);
            }

            @Override
            public void onError() {
                refreshing.setValue(false);
                message.setValue(new Event<>(context.getString(R.string.network_error)));
            }
        });
    }
}
