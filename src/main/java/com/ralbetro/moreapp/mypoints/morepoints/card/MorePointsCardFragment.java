/*
 * Shows the More Points card: a description, an optional voucher-delay line and an
 * automatic-redeem notice. These are driven by three LiveData streams from its view model, on top
 * of what MorePointsBaseFragment observes. Tapping the card reports to the view model, which can
 * answer with an event that opens the points screen in MainActivity.
 */
package com.ralbetro.moreapp.mypoints.morepoints.card;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.mypoints.morepoints.card.state.CardState;
import com.ralbetro.moreapp.mypoints.morepoints.redemption.MorePointsBaseFragment;
import com.ralbetro.moreapp.mypoints.navigation.screens.PointsScreen;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

public class MorePointsCardFragment extends MorePointsBaseFragment<MorePointsCardViewModel> {

    @BindView(R.id.more_points_desc) TextView descriptionView;
    @BindView(R.id.more_points_voucher_delay) TextView voucherDelayView;
    @BindView(R.id.automatic_redeem_text) TextView automaticRedeemTextView;

    @Inject
    ProgressHelper textStyler;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_more_points_card;
    }

    @Override
    protected MorePointsCardViewModel createViewModel(ViewModelFactory factoryProvider) {
        return ViewModelProviders.of(this, factoryProvider).get(MorePointsCardViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        // Keeps the base class's observers before adding this card's three.
        super.observeViewModel();
        viewModel.getCardState().observe(getViewLifecycleOwner(), this::showCardState);
        // ActionObserver takes openPointsScreen as an action with no argument.
        viewModel.getOpenPointsScreenEvent().observe(getViewLifecycleOwner(),
                new ActionObserver(this::openPointsScreen));
        viewModel.getAutomaticRedeemVisible().observe(getViewLifecycleOwner(), this::setAutomaticRedeemVisible);
    }

    /**
     * Casts the host activity, so this fragment must sit in a MainActivity or a ClassCastException
     * is thrown.
     */
    public void openPointsScreen() {
        ((MainActivity) getActivity()).showScreen(new PointsScreen());
    }

    private void showVoucherDelay(Integer voucherDelay) {
        // Null means no delay, so the line is hidden and its text emptied.
        if (voucherDelay == null) {
            voucherDelayView.setVisibility(View.GONE);
            voucherDelayView.setText("");
        } else {
            // The Integer is unboxed, so TextView.setText(int) treats the value as a string
            // resource id rather than printing the number.
            voucherDelayView.setText(voucherDelay);
            voucherDelayView.setVisibility(View.VISIBLE);
        }
    }

    public void showCardState(CardState cardState) {
        CharSequence description = cardState.getDescription(getContext(), resources, textStyler);
        Integer voucherDelay = cardState.getVoucherDelay();

        descriptionView.setText(description);
        showVoucherDelay(voucherDelay);
    }

    private void setAutomaticRedeemVisible(boolean isVisible) {
        automaticRedeemTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick
    void onMorePointsCardClick() {
        viewModel.onCardClicked();
    }

}
