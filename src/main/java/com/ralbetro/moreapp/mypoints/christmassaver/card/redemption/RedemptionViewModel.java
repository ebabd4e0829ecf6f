/*
 * Builds on HeaderViewModel for the Christmas saver scheme and adds what this card needs: a
 * description built from the balance, a step of one pound's worth of points, a passcode that is
 * always required, and a one-shot event that opens the redemption history.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.card.redemption;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.otp.OtpService;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.shared.header.HeaderViewModel;
import com.ralbetro.moreapp.onetimepasscode.OtpDevice;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * Redeeming the Christmas saver balance, in whole pounds, after a one-time passcode for the
 * device; and the way to its redemption history.
 */
public class RedemptionViewModel extends HeaderViewModel {

    private final MutableLiveData<Event<Void>> openTransactions = new MutableLiveData<>();
    private final LiveData<CharSequence> description;

    @Inject
    public RedemptionViewModel(PointsRepository repository, OtpService otpService, OtpDevice otpDevice,
                               Context context, PointsFormatter pointsFormatter) {
        super(repository, otpService, otpDevice, LoyaltyScheme.CHRISTMAS_SAVER);
        // Rebuilt on every balance change, in whole pounds: a balance of 12500 gives "£12", the
        // 500 left over dropped by integer division; a null balance gives "".
        description = Transformations.map(getBalance(), balance ->
                context.getString(R.string.christmas_saver_redeem_description, pointsFormatter.formatAmount(balance, false)));
    }

    @Override
    public int getStep() {
        // 1000 points, the worth of one pound, in keeping with redeeming whole pounds.
        return PointsFormatter.POINTS_PER_POUND;
    }

    @Override
    public boolean isOtpRequired() {
        // Always true, whatever the amount.
        return true;
    }

    public LiveData<Event<Void>> openTransactionsEvent() {
        return openTransactions;
    }

    public LiveData<CharSequence> description() {
        return description;
    }

    public void onTransactionHistoryClicked() {
        // Event.action() carries no data; the Event wrapper lets one tap open the history once.
        openTransactions.setValue(Event.action());
    }
}
