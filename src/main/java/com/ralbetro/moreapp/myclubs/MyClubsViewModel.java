/*
 * Loads the customer's clubs on construction, on retry and after a successful join, and publishes
 * them as a flat list of ClubItem rows. Each non-empty section appears as a MembershipSection
 * header followed by its clubs, with sections in SECTIONS order and each club's section taken from
 * statusOf. Taps arrive through ClubStatusListener; onClubClicked either enqueues a join, which
 * reloads the list on success, or emits a NavigationEvent chosen by activation state and club id.
 * A failed load sets networkError, while a failed join posts a localized message instead.
 */
package com.ralbetro.moreapp.myclubs;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.clubs.ClubsService;
import com.ralbetro.moreapp.christmassavers.ChristmasSaversFragment;
import com.ralbetro.moreapp.data.model.clubs.CustomerClubId;
import com.ralbetro.moreapp.myclubs.discount.DiscountClubFragment;
import com.ralbetro.moreapp.myclubs.navigation.NavigationEvent;
import com.ralbetro.moreapp.myclubs.nhs.NhsClubFragment;
import com.ralbetro.moreapp.myclubs.nonactivated.ClubActivationStatus;
import com.ralbetro.moreapp.myclubs.status.ClubStatus;
import com.ralbetro.moreapp.myclubs.status.ClubStatusListener;
import com.ralbetro.moreapp.myclubs.status.creator.MembershipStatus;
import com.ralbetro.moreapp.myclubs.status.section.MembershipSection;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;


/**
 * The customer's clubs from the server, grouped by membership under a section header each; a tap
 * on a club opens its screen, or joins it when the customer is not a member.
 */
public class MyClubsViewModel extends ViewModel implements ClubStatusListener {

    /** The order of the sections in the list. */
    private static final MembershipStatus[] SECTIONS = {MembershipStatus.ACTIVE,
            MembershipStatus.NOT_ACTIVATED, MembershipStatus.NOT_JOINED, MembershipStatus.UNKNOWN};

    private final ClubsService clubsService;
    private final Context context;
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);
    private final MutableLiveData<List<ClubItem>> clubs = new MutableLiveData<>();
    private final MutableLiveData<Event<NavigationEvent>> navigation = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> errorMessage = new MutableLiveData<>();

    /**
     * Loading starts in the constructor, so the first observer may already see progress true.
     */
    @Inject
    public MyClubsViewModel(ClubsService clubsService, Context context) {
        this.clubsService = clubsService;
        this.context = context;
        loadClubs();
    }

    public LiveData<Boolean> getProgress() {
        return progress;
    }

    public LiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public LiveData<List<ClubItem>> getClubs() {
        return clubs;
    }

    public LiveData<Event<NavigationEvent>> getNavigation() {
        return navigation;
    }

    public LiveData<Event<String>> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Clears the error before reloading, because loadClubs itself never resets networkError.
     */
    public void retry() {
        networkError.setValue(false);
        loadClubs();
    }

    @Override
    public void onClubClicked(ClubStatus club) {
        // Branch order matters. A not-joined club is joined even if it has an activation status;
        // after that, a non-activated membership wins over the club id. For example, an NHS club
        // whose activation status is not ACTIVATED goes to the non-activated screen, not to
        // NhsClubFragment. A club with a null id that matches no earlier branch does nothing.
        if (statusOf(club) == MembershipStatus.NOT_JOINED) {
            joinClub(club);
        } else if (club.getMembership() != null && club.getMembership().getActivationStatus() != null
                && club.getMembership().getActivationStatus() != ClubActivationStatus.ACTIVATED) {
            navigation.setValue(new Event<>(NavigationEvent.toNonActivatedClub(club)));
        } else if (club.getClubId() == CustomerClubId.NHS) {
            navigation.setValue(new Event<>(NavigationEvent.toScreen(NhsClubFragment.newInstance(club.getName(), club.getUrl()))));
        } else if (club.getClubId() == CustomerClubId.CHRISTMAS_SAVER) {
            navigation.setValue(new Event<>(NavigationEvent.toScreen(ChristmasSaversFragment.newInstance(club.getName()))));
        } else if (club.getClubId() != null) {
            // Any other club id gets the generic discount screen with the shared description
            // string.
            navigation.setValue(new Event<>(NavigationEvent.toScreen(
                    DiscountClubFragment.newInstance(club.getClubId(), club.getName(), R.string.discount_club_description))));
        }
    }

    private void joinClub(ClubStatus club) {
        // Progress stays raised on success: the follow-up loadClubs sets it true again and lowers
        // it only when the list arrives.
        progress.setValue(true);
        clubsService.joinClub(club.getClubId().getId()).enqueue(new ApiCallback<ClubStatus>() {
            @Override
            public void onSuccess(ClubStatus joined) {
                loadClubs();
            }

            @Override
            public void onError() {
                progress.setValue(false);
                // A join failure posts a one-off message rather than setting networkError, so the
                // list already loaded is left as it is.
                errorMessage.setValue(new Event<>(context.getString(R.string.join_club_error)));
            }
        });
    }

    private void loadClubs() {
        progress.setValue(true);
        clubsService.getClubs().enqueue(new ApiCallback<List<ClubStatus>>() {
            @Override
            public void onSuccess(List<ClubStatus> response) {
                progress.setValue(false);
                // groupByMembership builds a new list, and it replaces the whole previous one.
                clubs.setValue(groupByMembership(response));
            }

            @Override
            public void onError() {
                progress.setValue(false);
                networkError.setValue(true);
            }
        });
    }

    /**
     * Example: clubs A (ACTIVE), B (NOT_JOINED) and C (ACTIVE) give [ACTIVE header, A, C,
     * NOT_JOINED header, B]; NOT_ACTIVATED and UNKNOWN add no header because they stay empty. The
     * LinkedHashMap is pre-filled from SECTIONS so iteration keeps that order, and clubs keep the
     * server's order within a section.
     */
    private static List<ClubItem> groupByMembership(List<ClubStatus> response) {
        Map<MembershipStatus, List<ClubStatus>> sections = new LinkedHashMap<>();
        for (MembershipStatus status : SECTIONS) {
            sections.put(status, new ArrayList<>());
        }
        for (ClubStatus club : response) {
            sections.get(statusOf(club)).add(club);
        }
        List<ClubItem> items = new ArrayList<>();
        for (Map.Entry<MembershipStatus, List<ClubStatus>> section : sections.entrySet()) {
            if (!section.getValue().isEmpty()) {
                items.add(new MembershipSection(section.getKey().getSectionTitleId()));
                items.addAll(section.getValue());
            }
        }
        return items;
    }

    /** The club's membership status; without a membership record, the joined flag decides. */
    private static MembershipStatus statusOf(ClubStatus club) {
        // A membership record's status always takes precedence, so such a club is never placed by
        // its joined flag.
        if (club.getMembership() != null) {
            return club.getMembership().getStatus();
        }
        return club.isJoined() ? MembershipStatus.ACTIVE : MembershipStatus.NOT_JOINED;
    }
}
