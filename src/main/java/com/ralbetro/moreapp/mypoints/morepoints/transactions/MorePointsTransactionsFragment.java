/*
 * Plugs the More points view model and the shared row layout into the common history list.
 */
package com.ralbetro.moreapp.mypoints.morepoints.transactions;

import androidx.lifecycle.ViewModelProvider;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.mypoints.transactions.TransactionsFragment;

/**
 * The More points history on the points screen.
 */
public class MorePointsTransactionsFragment extends TransactionsFragment<MorePointsTransactionsViewModel> {

    @Override
    protected MorePointsTransactionsViewModel createViewModel(ViewModelFactory factory) {
        // The provider is scoped to this fragment, so the same view model, with its loaded rows,
        // survives configuration changes instead of being rebuilt.
        return new ViewModelProvider(this, factory).get(MorePointsTransactionsViewModel.class);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_points_transaction;
    }
}
