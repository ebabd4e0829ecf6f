/*
 * Drives the Manage my card screen through LiveData. Its two fixed menu items lead to a
 * confirm-dialog event that carries the chosen ReplaceCardOption, and then to one server call
 * whose outcome sets loading, networkError, noMoreCardEvent or successEvent. Selecting an item
 * only raises the dialog event; the request starts when the view passes the confirmed option back
 * to onReplaceCardConfirmed. Dismissing either the success dialog or the no-more-card dialog
 * raises navigateBackEvent. LiveData's setValue must run on the main thread, so these methods are
 * meant to be called there.
 */
package com.ralbetro.moreapp.myaccount.morecard.replacecard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
import com.ralbetro.moreapp.data.api.model.card.CardRequestType;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.model.ReplaceCardOption;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The Manage my card menu: cancelling the card, or replacing a lost, stolen or damaged one, each
 * after the user confirms it; the server may refuse a new card.
 */
public class ManageMyCardViewModel extends ViewModel {

    private final CustomerService customerService;

    /**
     * Both items pair an R.id with a label string, and their order here is the list order the view
     * receives.
     */
    private final MutableLiveData<List<BoxMenuItem>> menuItems = new MutableLiveData<>(Arrays.asList(
            new BoxMenuItem(R.id.card_cancel, R.string.card_cancel, null),
            new BoxMenuItem(R.id.card_lost_stolen_damaged, R.string.card_lost_stolen_damaged, null)));
    /**
     * Holds the option awaiting confirmation, which the view hands back to onReplaceCardConfirmed.
     */
    private final MutableLiveData<Event<ReplaceCardOption>> replaceCardDialogEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);
    /**
     * Raised from the conflict callback, the case where the server refuses the request.
     */
    private final MutableLiveData<Event<Void>> noMoreCardEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<CardRequestType>> successEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> navigateBackEvent = new MutableLiveData<>();

    @Inject
    public ManageMyCardViewModel(CustomerService customerService) {
        this.customerService = customerService;
    }

    public LiveData<List<BoxMenuItem>> getMenuItems() {
        return menuItems;
    }

    public LiveData<Event<ReplaceCardOption>> getReplaceCardDialogEvent() {
        return replaceCardDialogEvent;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public LiveData<Event<Void>> getNoMoreCardEvent() {
        return noMoreCardEvent;
    }

    public LiveData<Event<CardRequestType>> getSuccessEvent() {
        return successEvent;
    }

    public LiveData<Event<Void>> getNavigateBackEvent() {
        return navigateBackEvent;
    }

    public void onCancelCardSelected() {
        replaceCardDialogEvent.setValue(new Event<>(new ReplaceCardOption(CardRequestType.CANCEL)));
    }

    public void onLostStolenDamagedSelected() {
        replaceCardDialogEvent.setValue(new Event<>(new ReplaceCardOption(CardRequestType.LOST_STOLEN_DAMAGED)));
    }

    /** Asks the server to cancel or replace the card. */
    public void onReplaceCardConfirmed(ReplaceCardOption option) {
        CardRequestType type = option.getType();
        // CANCEL calls cancelCard, and every other type, LOST_STOLEN_DAMAGED included, calls
        // replaceCard.
        Call<Void> call = type == CardRequestType.CANCEL ? customerService.cancelCard() : customerService.replaceCard();
        // Loading is raised and any earlier network error cleared before enqueueing, so a retry
        // hides the old error while it runs.
        loading.setValue(true);
        networkError.setValue(false);
        call.enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // Each outcome lowers loading before reporting, so loading is already false when
                // its result is observed.
                loading.setValue(false);
                // The event carries the request type so the view can pick the matching success
                // message.
                successEvent.setValue(new Event<>(type));
            }

            @Override
            public void onConflict(ResponseBody errorBody) {
                loading.setValue(false);
                noMoreCardEvent.setValue(Event.action());
            }

            @Override
            public void onError() {
                loading.setValue(false);
                networkError.setValue(true);
            }
        });
    }

    /**
     * This and onNoMoreCardDialogDismissed lead to the same back navigation.
     */
    public void onSuccessDialogDismissed() {
        navigateBackEvent.setValue(Event.action());
    }

    public void onNoMoreCardDialogDismissed() {
        navigateBackEvent.setValue(Event.action());
    }
}
