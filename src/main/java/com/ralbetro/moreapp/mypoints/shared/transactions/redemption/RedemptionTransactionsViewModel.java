/*
 * Binds the shared history logic to the Christmas saver and keeps only redemptions.
 */
package com.ralbetro.moreapp.mypoints.shared.transactions.redemption;

import com.ralbetro.moreapp.api.service.points.transactionhistory.PointsTransaction;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.transactions.TransactionsViewModel;

import javax.inject.Inject;

/**
 * The Christmas saver's redemptions.
 */
public class RedemptionTransactionsViewModel extends TransactionsViewModel {

    @Inject
    public RedemptionTransactionsViewModel(PointsRepository repository, PointsFormatter pointsFormatter) {
        super(repository, pointsFormatter, LoyaltyScheme.CHRISTMAS_SAVER);
    }

    @Override
    protected boolean shows(PointsTransaction transaction) {
        // Transactions without a redeemed value, which toItems treats as earned, are left out.
        return transaction.getRedeemedValue() != null;
    }
}
