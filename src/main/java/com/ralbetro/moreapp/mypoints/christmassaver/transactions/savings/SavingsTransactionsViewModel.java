/*
 * Lists the Christmas saver transactions that added to the balance, leaving the loading and
 * formatting to TransactionsViewModel.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.transactions.savings;

import com.ralbetro.moreapp.api.service.points.transactionhistory.PointsTransaction;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.transactions.TransactionsViewModel;

import javax.inject.Inject;

/**
 * What went into the Christmas saver.
 */
public class SavingsTransactionsViewModel extends TransactionsViewModel {

    @Inject
    public SavingsTransactionsViewModel(PointsRepository repository, PointsFormatter pointsFormatter) {
        super(repository, pointsFormatter, LoyaltyScheme.CHRISTMAS_SAVER);
    }

    @Override
    protected boolean shows(PointsTransaction transaction) {
        // Only a positive amount shows: 500 is listed, while 0 and a redemption such as -1000 are
        // left out.
        return transaction.getPoints() > 0;
    }
}
