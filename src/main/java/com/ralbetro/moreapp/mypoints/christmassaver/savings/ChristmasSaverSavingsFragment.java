/*
 * Shows a savings balance and a loading spinner. The view model comes from a provider built with
 * the injected factory, and observeViewModel wires its loading stream to the roundel and its
 * balance stream to the text view. The class is abstract, so each subclass picks the layout, which
 * must contain both bound ids.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.savings;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;

import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.mypoints.MyPointsProgressBar;
import com.ralbetro.moreapp.mypoints.PointsFormatter;

public abstract class ChristmasSaverSavingsFragment extends BaseFragment<ChristmasSaverSavingsViewModel> {
    @Inject
    PointsFormatter pointsFormatter;

    @BindView(R.id.christmas_saver_roundel)
    MyPointsProgressBar progressBar;
    @BindView(R.id.christmas_saver_balance)
    TextView balanceView;

    @Override
    protected void observeViewModel() {
        // Both observers use the view's lifecycle as owner, so updates stop when that owner is destroyed
        // rather than leaking into a dead view.
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::showProgress);
        viewModel.getBalance().observe(getViewLifecycleOwner(), this::showBalance);
    }

    @Override
    protected ChristmasSaverSavingsViewModel createViewModel(ViewModelFactory factory) {
        // A provider scoped to this fragment returns the same view model for as long as the
        // fragment's store lives; the factory builds it only the first time.
        return new ViewModelProvider(this, factory).get(ChristmasSaverSavingsViewModel.class);
    }

    public void showBalance(int balance) {
        // The formatter is field-injected, so it must be set before the first balance arrives; the
        // false flag matches the call the picker view uses for confirmation amounts.
        String balanceString = pointsFormatter.formatAmount(balance, false);
        this.balanceView.setText(balanceString);
    }

    public void showProgress(boolean show) {
        // true starts the roundel spinner and false stops it; nothing else on the bar changes
        // here.
        if (show) {
            progressBar.startSpinner();
        } else {
            progressBar.stopSpinner();
        }
    }
}
