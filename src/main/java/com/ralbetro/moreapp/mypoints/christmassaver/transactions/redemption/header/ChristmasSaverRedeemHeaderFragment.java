/*
 * Redeem header that uses the shared header base with its own view model and layout, and recolours
 * the value picker once the base setup has run.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.transactions.redemption.header;

import androidx.lifecycle.ViewModelProvider;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.mypoints.shared.header.BaseHeaderFragment;

public class ChristmasSaverRedeemHeaderFragment extends BaseHeaderFragment<RedeemHeaderViewModel> {

    @Override
    protected RedeemHeaderViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(RedeemHeaderViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_christmas_saver_redeem_header;
    }

    @Override
    protected void onSetup() {
        // The base setup runs first so that valuePickerView is ready before applyColors tints its
        // buttons and texts.
        super.onSetup();
        valuePickerView.applyColors();
    }

}
