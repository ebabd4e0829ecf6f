/*
 * Backs the preferences menu: two fixed entries and a subheading are set at construction, and the
 * Christmas saver membership is fetched at once. Choosing notifications opens its screen straight
 * away. Choosing Christmas saver uses the stored membership, fetching it first if none has arrived
 * yet. Members go to the clubs preference screen and anyone else gets a status event. Joining
 * sends the join request, whose answer replaces the stored membership and is then shown the same
 * way. MembershipCallback is where each answer is parsed and stored in xmasClubStatus.
 */
package com.ralbetro.moreapp.customer.preferences.menu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.customer.preferences.adapter.fields.UnknownClubFieldValueException;
import com.ralbetro.moreapp.data.customer.clubs.fields.ClubFieldValue;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The preferences menu: its entries, and the customer's Christmas saver club membership from the
 * server, which decides what the Christmas saver entry opens.
 */
public class PreferencesMenuViewModel extends ViewModel {

    private final CustomerService customerService;

    private final MutableLiveData<List<BoxMenuItem>> menuItems = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> retrievalError = new MutableLiveData<>(false);
    private final MutableLiveData<Event<PreferencesScreen>> preferencesScreenEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<XmasClubStatus>> xmasClubStatusEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Integer>> event = new MutableLiveData<>();
    private final MutableLiveData<Integer> subheading = new MutableLiveData<>();

    /**
     * The last membership parsed from the server. It is null until a request succeeds and is kept
     * when a later request fails.
     */
    private XmasClubStatus xmasClubStatus;

    @Inject
    public PreferencesMenuViewModel(CustomerService customerService) {
        this.customerService = customerService;
        menuItems.setValue(Arrays.asList(
                new BoxMenuItem(R.id.preferences_notifications, R.string.preferences_menu_notifications, R.string.preferences_menu_notifications_subtitle),
                new BoxMenuItem(R.id.preferences_christmas_saver, R.string.preferences_menu_christmas_saver, R.string.preferences_menu_christmas_saver_subtitle)));
        subheading.setValue(R.string.preferences_menu_subheading);
        // false: the first fetch only stores the membership, so the menu does not open a screen by
        // itself.
        loadXmasClubStatus(false);
    }

    public LiveData<List<BoxMenuItem>> getMenuItems() {
        return menuItems;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getRetrievalError() {
        return retrievalError;
    }

    public LiveData<Event<PreferencesScreen>> getPreferencesScreenEvent() {
        return preferencesScreenEvent;
    }

    public LiveData<Event<XmasClubStatus>> getXmasClubStatusEvent() {
        return xmasClubStatusEvent;
    }

    /** Messages for the customer, as string resources. */
    public LiveData<Event<Integer>> getEvent() {
        return event;
    }

    /** The subheading, as a new event for each view that observes it, so that each one shows it. */
    public LiveData<Event<Integer>> getSubheading() {
        return Transformations.map(subheading, Event::new);
    }

    public void onNotificationsSelected() {
        preferencesScreenEvent.setValue(new Event<>(PreferencesScreen.NOTIFICATIONS_PREFERENCES));
    }

    public void onChristmasSaverSelected() {
        // With no membership yet, for example because the first fetch failed, the tap fetches
        // again and opens the result; a fetch error sets retrievalError instead.
        if (xmasClubStatus == null) {
            loadXmasClubStatus(true);
        } else {
            showXmasClub();
        }
    }

    public void joinXmasClub() {
        // The joined message and the next screen come only after the server's answer has been
        // parsed and stored.
        loading.setValue(true);
        customerService.joinXmasClub().enqueue(new MembershipCallback() {
            @Override
            void onMembership(XmasClubStatus status) {
                event.setValue(new Event<>(R.string.join_xmas_club_joined));
                // Uses the membership that the join answer just stored, so a member lands on the
                // clubs screen.
                showXmasClub();
            }

            @Override
            public void onError() {
                loading.setValue(false);
                event.setValue(new Event<>(R.string.join_xmas_club_failed));
            }
        });
    }

    private void loadXmasClubStatus(boolean thenShow) {
        loading.setValue(true);
        // Clears an earlier error so that a repeated fetch hides the old failure while it loads.
        retrievalError.setValue(false);
        customerService.getXmasClubMembership().enqueue(new MembershipCallback() {
            @Override
            void onMembership(XmasClubStatus status) {
                if (thenShow) {
                    showXmasClub();
                }
            }

            @Override
            public void onError() {
                loading.setValue(false);
                retrievalError.setValue(true);
            }
        });
    }

    private void showXmasClub() {
        // Only IN_XMAS_CLUB opens the clubs screen; NOT_IN_XMAS_CLUB and
        // CANT_CHANGE_XMAS_PREFERENCES go out as a status event for the view to handle.
        if (xmasClubStatus == XmasClubStatus.IN_XMAS_CLUB) {
            preferencesScreenEvent.setValue(new Event<>(PreferencesScreen.MY_CLUBS_PREFERENCES));
        } else {
            xmasClubStatusEvent.setValue(new Event<>(xmasClubStatus));
        }
    }

    /** Keeps the membership that the server answers with; an unknown one counts as an error. */
    private abstract class MembershipCallback extends ApiCallback<ClubFieldValue> {

        abstract void onMembership(XmasClubStatus status);

        @Override
        public void onSuccess(ClubFieldValue membership) {
            // A null body, or a value XmasClubStatus doesn't know, goes to the subclass's onError,
            // so loading and the error signal follow that request's own failure path.
            try {
                if (membership == null) {
                    onError();
                    return;
                }
                xmasClubStatus = XmasClubStatus.from(membership);
            } catch (UnknownClubFieldValueException e) {
                onError();
                return;
            }
            // Loading ends here on success, after the status is stored, so onMembership sees the
            // new value both in its argument and in the field.
            loading.setValue(false);
            onMembership(xmasClubStatus);
        }
    }
}
