/*
 * Turns the inherited More points balance into what the home card shows and reports card taps.
 * Each balance the repository publishes is mapped to a CardState priced against the 5000-point
 * voucher step. A tap publishes a one-off event that the screen observes to open the points
 * screen.
 */
package com.ralbetro.moreapp.mypoints.morepoints.card;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.ralbetro.moreapp.api.service.otp.OtpService;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.morepoints.card.state.CardState;
import com.ralbetro.moreapp.mypoints.morepoints.redemption.MorePointsViewModel;
import com.ralbetro.moreapp.onetimepasscode.OtpDevice;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * Home's More points card: the balance and what it is worth in vouchers; a tap opens the points
 * screen.
 */
public class MorePointsCardViewModel extends MorePointsViewModel {

    private final LiveData<CardState> cardState;
    private final MutableLiveData<Event<Void>> openPointsScreen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> automaticRedeemVisible = new MutableLiveData<>(false);

    @Inject
    public MorePointsCardViewModel(PointsRepository repository, OtpService otpService, OtpDevice otpDevice) {
        super(repository, otpService, otpDevice);
        // The mapping runs again on every balance emission. The balance load itself is started by
        // the superclass constructor, so the card fills in without a further call.
        cardState = Transformations.map(getBalance(), balance -> new CardState(balance, FIVER_POINTS));
    }

    public LiveData<CardState> getCardState() {
        return cardState;
    }

    public LiveData<Event<Void>> getOpenPointsScreenEvent() {
        return openPointsScreen;
    }

    public LiveData<Boolean> getAutomaticRedeemVisible() {
        return automaticRedeemVisible;
    }

    public void onCardClicked() {
        // This uses LiveData.setValue, so the tap handler must run on the main thread.
        openPointsScreen.setValue(Event.action());
    }
}
