/*
 * Header for the More Points transactions list that supplies only its layout and view model,
 * leaving all observing and binding to MorePointsBaseFragment.
 */
package com.ralbetro.moreapp.mypoints.morepoints.transactions.header;

import androidx.lifecycle.ViewModelProviders;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.mypoints.morepoints.redemption.MorePointsBaseFragment;

public class MorePointsHeaderFragment extends MorePointsBaseFragment<MorePointsHeaderViewModel> {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_more_points_header;
    }

    @Override
    protected MorePointsHeaderViewModel createViewModel(ViewModelFactory factoryProvider) {
        // Scoped to this fragment, so the view model survives the fragment's configuration
        // changes.
        return ViewModelProviders.of(this, factoryProvider).get(MorePointsHeaderViewModel.class);
    }

}
