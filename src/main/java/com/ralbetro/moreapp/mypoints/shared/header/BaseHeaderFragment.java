/*
 * Connects a scheme's HeaderViewModel to the optional redemption value picker. onViewReady finds
 * and configures the picker, then observeViewModel subscribes it to balance, state, errors,
 * loading and passcode requests. Picker taps flow back through the InteractionListener methods
 * into the view model. The passcode screen's result returns through a launcher into onOtpResult.
 * When the layout has no picker, this class adds no observers.
 */
package com.ralbetro.moreapp.mypoints.shared.header;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.picker.PointsPickerFragment;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.RedemptionValuePickerView;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerEvent;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.state.RedemptionState;
import com.ralbetro.moreapp.onetimepasscode.OneTimePasscodeActivity;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * A scheme's header: its balance and, where the layout holds one ({@code R.id.value_picker}), the
 * redemption value picker, joined to the view model.
 */
public abstract class BaseHeaderFragment<VM extends HeaderViewModel> extends PointsPickerFragment<VM>
        implements RedemptionValuePickerView.InteractionListener {

    /** Leaves the screen the header is on. */
    protected class Navigator {
        public void navigateBack() {
            // Pops the top entry of the activity's fragment back stack.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Inject
    protected PointsFormatter pointsFormatter;

    protected final Navigator navigator = new Navigator();

    protected RedemptionValuePickerView valuePickerView;

    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * is created. Only RESULT_OK counts as validated; any other code, such as a cancel, drops the
     * pending points.
     */
    private final ActivityResultLauncher<Intent> otpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> viewModel.onOtpResult(result.getResultCode() == Activity.RESULT_OK));

    public LiveData<Event<ValuePickerEvent>> getPickerEvents() {
        return viewModel.getPickerEvents();
    }

    @Override
    public LiveData<Event<ValuePickerEvent>> getPickedValue() {
        // This returns the same stream as getPickerEvents.
        return viewModel.getPickerEvents();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        valuePickerView = view.findViewById(R.id.value_picker);
        if (valuePickerView != null) {
            // The picker is forced visible whatever the layout declares.
            valuePickerView.setVisibility(View.VISIBLE);
            valuePickerView.setInteractionListener(this);
            // Both directions return the scheme's fixed step and ignore the current value, so More
            // points always move by 5000.
            valuePickerView.setIncrementCalculator(new RedemptionValuePickerView.IncrementCalculator() {
                @Override
                public int calculateIncrement(int currentValue) {
                    return viewModel.getStep();
                }

                @Override
                public int calculateDecrement(int currentValue) {
                    return viewModel.getStep();
                }
            });
            // The picked value is formatted by the scheme's view model and then placed in the
            // redeem_button_text string.
            valuePickerView.setRedeemButtonTextProvider(value ->
                    getString(R.string.redeem_button_text, viewModel.formatRedeemButtonText(pointsFormatter, value)));
            // Passcode mode is decided once here and is not revisited if the view model's answer
            // changes later.
            if (viewModel.isOtpRequired()) {
                valuePickerView.enableOtpMode();
            }
        }
        // This runs whether or not a picker was found.
        onSetup();
    }

    /** Runs once the picker is joined. */
    protected void onSetup() {
    }

    @Override
    protected void observeViewModel() {
        // Without a picker, none of the observers below are needed, and each one would dereference
        // valuePickerView.
        if (valuePickerView == null) {
            return;
        }
        // The maximum is recomputed on every balance change. With a 5000 step, 7,200 points give
        // 5,000 and 4,999 points give 0.
        viewModel.getBalance().observe(getViewLifecycleOwner(), balance -> valuePickerView.setMax(viewModel.getMaxValue()));
        viewModel.getRedemptionState().observe(getViewLifecycleOwner(), this::showRedemptionState);
        viewModel.getRedemptionError().observe(getViewLifecycleOwner(), new ActionObserver(valuePickerView::showError));
        viewModel.getLoading().observe(getViewLifecycleOwner(), valuePickerView::setOtpProgressBarVisibility);
        // The view model asks for the passcode screen when the device has no valid code; opening
        // it is left to this fragment.
        viewModel.getOpenOtpEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::openOtp));
    }

    private void showRedemptionState(RedemptionState state) {
        valuePickerView.setState(pointsFormatter, state);
    }

    private void openOtp() {
        // The boolean extra is the only input the passcode activity gets from here.
        otpLauncher.launch(new Intent(requireContext(), OneTimePasscodeActivity.class)
                .putExtra("KEY_OTP_FRAGMENT", true));
    }

    /** Closing the confirmation ends the redemption. */
    protected void onBackNavigation() {
        // Subclasses can override this to leave the screen after a confirmation; by default it
        // just closes the picker.
        viewModel.onCloseClicked();
    }

    @Override
    public void onCloseRedeemClicked() {
        // The current state decides the path: a confirmation goes through onBackNavigation, while
        // any other state, or none, only closes the picker.
        RedemptionState state = viewModel.getRedemptionState().getValue();
        if (state != null && state.getType() == RedemptionState.Type.CONFIRMATION) {
            onBackNavigation();
        } else {
            viewModel.onCloseClicked();
        }
    }

    @Override
    public void onRedeemClicked(Integer points) {
        // Range checks and the passcode decision happen in the view model, not here.
        viewModel.onRedeemClicked(points);
    }

    @Override
    public void onRequestClicked() {
        viewModel.onRequestClicked();
    }

    /**
     * Intermediate values are ignored; only the value passed to onRedeemClicked matters.
     */
    @Override
    public void onValueChanged(int value) {
    }

    @Override
    public void onOtpProgressStart() {
        // The picker's passcode progress also drives the fragment-wide loading indicator.
        setLoading(true);
    }

    @Override
    public void onOtpProgressStop() {
        setLoading(false);
    }
}
