/*
 * Fills in the parts TransactionsFragment asks for: the view model that picks which transactions
 * to list, the layout of each row and the fragment shown above the list.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.transactions.savings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.mypoints.transactions.TransactionsFragment;

/**
 * What went into the Christmas saver, under its balance.
 */
public class SavingsTransactionsFragment extends TransactionsFragment<SavingsTransactionsViewModel> {

    @Override
    protected SavingsTransactionsViewModel createViewModel(ViewModelFactory factory) {
        // Scoped to this fragment, so the instance lives across configuration changes; the
        // injected factory supplies its dependencies.
        return new ViewModelProvider(this, factory).get(SavingsTransactionsViewModel.class);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_points_transaction;
    }

    @Override
    protected Fragment createHeaderFragment() {
        // A new header fragment on each call.
        return new ChristmasSaverSavingsHeaderFragment();
    }
}
