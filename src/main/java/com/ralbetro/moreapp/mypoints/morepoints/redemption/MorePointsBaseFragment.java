/*
 * Adds a plain points balance view to the shared header setup. onViewReady looks up the optional
 * balance view before the parent sets up the picker. observeViewModel adds a balance observer
 * after the parent's observers.
 */
package com.ralbetro.moreapp.mypoints.morepoints.redemption;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.shared.header.BaseHeaderFragment;

/**
 * A More points part: the header's balance and picker, and the balance in points where the layout
 * shows it ({@code R.id.more_points_balance}).
 */
public abstract class MorePointsBaseFragment<VM extends MorePointsViewModel> extends BaseHeaderFragment<VM> {

    protected Resources resources;

    private TextView balanceView;

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        resources = getResources();
        balanceView = view.findViewById(R.id.more_points_balance);
        // The fields are set before super because the parent's onViewReady ends by calling
        // onSetup, and subclasses may use resources there.
        super.onViewReady(view, savedInstanceState);
    }

    @Override
    protected void observeViewModel() {
        // The parent returns early when the layout has no picker, but this line still runs
        // afterwards, so the balance text updates either way.
        super.observeViewModel();
        viewModel.getBalance().observe(getViewLifecycleOwner(), this::showBalance);
    }

    private void showBalance(Integer balance) {
        // The layout may lack the balance view, and the balance is null until the first load
        // completes.
        if (balanceView != null && balance != null) {
            balanceView.setText(pointsFormatter.formatPoints(balance));
        }
    }
}
