/*
 * The injectable points-screen form of the More points header logic. Balance, 5000-point stepping
 * and redemption all come unchanged from its superclasses. Because isOtpRequired is not
 * overridden, redemptions skip the passcode check.
 */
package com.ralbetro.moreapp.mypoints.morepoints.transactions.header;

import com.ralbetro.moreapp.api.service.otp.OtpService;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.morepoints.redemption.MorePointsViewModel;
import com.ralbetro.moreapp.onetimepasscode.OtpDevice;

import javax.inject.Inject;

/**
 * The points screen's header: the More points balance and its redemption.
 */
public class MorePointsHeaderViewModel extends MorePointsViewModel {

    @Inject
    public MorePointsHeaderViewModel(PointsRepository repository, OtpService otpService, OtpDevice otpDevice) {
        super(repository, otpService, otpDevice);
    }
}
