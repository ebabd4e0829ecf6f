/*
 * The Christmas saver redemption history. It shares the points row layout and places above it a
 * header fragment that can redeem more.
 */
package com.ralbetro.moreapp.mypoints.shared.transactions.redemption;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.mypoints.christmassaver.transactions.redemption.header.ChristmasSaverRedeemHeaderFragment;
import com.ralbetro.moreapp.mypoints.transactions.TransactionsFragment;

/**
 * The Christmas saver's redemptions, under the header that redeems more.
 */
public class RedemptionTransactionsFragment extends TransactionsFragment<RedemptionTransactionsViewModel> {

    @Override
    protected RedemptionTransactionsViewModel createViewModel(ViewModelFactory factory) {
        // Scoped to this fragment, so the filtered rows survive configuration changes.
        return new ViewModelProvider(this, factory).get(RedemptionTransactionsViewModel.class);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_points_transaction;
    }

    @Override
    protected Fragment createHeaderFragment() {
        // A fresh header instance is returned on each call.
        return new ChristmasSaverRedeemHeaderFragment();
    }
}
