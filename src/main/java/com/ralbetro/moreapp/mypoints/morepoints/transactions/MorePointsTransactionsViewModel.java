/*
 * Binds the shared history logic to the More points scheme and keeps every transaction it
 * receives.
 */
package com.ralbetro.moreapp.mypoints.morepoints.transactions;

import com.ralbetro.moreapp.api.service.points.transactionhistory.PointsTransaction;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.transactions.TransactionsViewModel;

import javax.inject.Inject;

/**
 * The More points history: points earned and vouchers redeemed.
 */
public class MorePointsTransactionsViewModel extends TransactionsViewModel {

    @Inject
    public MorePointsTransactionsViewModel(PointsRepository repository, PointsFormatter pointsFormatter) {
        super(repository, pointsFormatter, LoyaltyScheme.MORE_POINTS);
    }

    @Override
    protected boolean shows(PointsTransaction transaction) {
        // Both earned and redeemed transactions pass. The Christmas saver history, by contrast,
        // keeps only redemptions.
        return true;
    }
}
