/*
 * Ties the shared header logic to the More points scheme with a 5000-point step. The picker
 * therefore moves one voucher at a time, and its maximum is the balance rounded down to whole
 * vouchers: 12,345 points allow 10,000.
 */
package com.ralbetro.moreapp.mypoints.morepoints.redemption;

import com.ralbetro.moreapp.api.service.otp.OtpService;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.shared.header.HeaderViewModel;
import com.ralbetro.moreapp.onetimepasscode.OtpDevice;

/**
 * The More points balance, redeemed as £5 vouchers ("fivers").
 */
public abstract class MorePointsViewModel extends HeaderViewModel {

    /** A £5 voucher. */
    public static final int FIVER_POINTS = 5000;

    protected MorePointsViewModel(PointsRepository repository, OtpService otpService, OtpDevice otpDevice) {
        super(repository, otpService, otpDevice, LoyaltyScheme.MORE_POINTS);
    }

    @Override
    public int getStep() {
        // HeaderViewModel uses this for both picker directions and for getMaxValue.
        return FIVER_POINTS;
    }
}
