/*
 * The same redemption as the card, with the same dependencies and nothing overridden. Being a
 * distinct class, ViewModelProvider keys it apart from RedemptionViewModel, so the history header
 * gets an instance of its own.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.transactions.redemption.header;

import android.content.Context;

import com.ralbetro.moreapp.api.service.otp.OtpService;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.christmassaver.card.redemption.RedemptionViewModel;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.onetimepasscode.OtpDevice;

import javax.inject.Inject;

/**
 * The header of the Christmas saver's redemption history: the same redemption as the card.
 */
public class RedeemHeaderViewModel extends RedemptionViewModel {

    @Inject
    public RedeemHeaderViewModel(PointsRepository repository, OtpService otpService, OtpDevice otpDevice,
                                 Context context, PointsFormatter pointsFormatter) {
        // The description, step and passcode rule all come from RedemptionViewModel unchanged.
        super(repository, otpService, otpDevice, context, pointsFormatter);
    }
}
