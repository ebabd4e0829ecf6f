/*
 * Shows the Christmas Saver redemption card: a description and a formatted balance from
 * RedemptionViewModel, with the ring spinning while the view model reports loading. A tap on the
 * transaction-history view goes to the view model, which answers through openTransactionsEvent to
 * open the redemption transactions screen. The base header fragment's observers are set up first,
 * then this card's own.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.card.redemption;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.mypoints.MyPointsProgressBar;
import com.ralbetro.moreapp.mypoints.shared.header.BaseHeaderFragment;
import com.ralbetro.moreapp.mypoints.shared.transactions.redemption.RedemptionTransactionsFragment;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

public class ChristmasSaverRedeemCardFragment extends BaseHeaderFragment<RedemptionViewModel> {

    @BindView(R.id.christmas_saver_card_description)
    TextView descriptionView;

    @BindView(R.id.christmas_saver_roundel)
    MyPointsProgressBar progressBar;

    @BindView(R.id.christmas_saver_balance)
    TextView balanceView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_christmas_saver_card;
    }

    @Override
    protected RedemptionViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(RedemptionViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        // The base header fragment's observers are set up before this card adds its own.
        super.observeViewModel();
        viewModel.openTransactionsEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::openRedemptionTransactions));
        // The description text comes straight from the view model.
        viewModel.description().observe(getViewLifecycleOwner(), descriptionView::setText);
        // The card's balance and ring, as the savings card shows them.
        viewModel.getBalance().observe(getViewLifecycleOwner(), balance -> balanceView.setText(pointsFormatter.formatAmount(balance, false)));
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::showProgress);
    }

    /**
     * Wired by the generated binding to the transaction_history view; the view model decides
     * whether to open the transactions screen.
     */
    @OnClick
    void onTransactionHistoryClick() {
        viewModel.onTransactionHistoryClicked();

    }

    /**
     * Starting and stopping the spinner saves and restores the ring's progress, so values set
     * during loading appear when it stops.
     */
    private void showProgress(boolean show) {
        if (show) {
            progressBar.startSpinner();
        } else {
            progressBar.stopSpinner();
        }
    }

    /**
     * Casts the host activity to MainActivity to push the redemption transactions screen.
     */
    private void openRedemptionTransactions() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.navigateTo(new RedemptionTransactionsFragment());
    }

    @Override
    protected void onBackNavigation() {
        super.onBackNavigation();
        navigator.navigateBack();
    }
}
