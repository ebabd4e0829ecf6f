/*
 * Shows the locked-out screen: once the view is ready it fills the unlock-time label and the
 * customer name from the view model it shares with the activity, and its button sends the activity
 * back.
 */
package com.ralbetro.moreapp.onetimepasscode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;

/** Otp Locked out screen. */
public class OtpLockedAccountFragment extends BaseFragment<OneTimePasscodeViewModel> {

  @BindView(R.id.otp_locked_account_label) TextView otpLockedAccountLabel;

  @BindView(R.id.customer_name) TextView customerName;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_otp_locked_account;
  }

  @Override
  protected void onViewReady(View root, Bundle savedInstanceState) {
    showUnlockTime();
    showCustomerName();
  }

  private void showUnlockTime() {
    String remainingInLockMinutes = viewModel.getMinutesToUnlock();
    String cannotSignInLabel;

    // The plural flag picks a text formatted with the minute count; otherwise a fixed text is used
    // and the count is not shown.
    if (viewModel.isPluralMinutes()) {
      cannotSignInLabel =
          getString(R.string.otp_time_to_unlock_label_with_plural, remainingInLockMinutes);
    } else {
      cannotSignInLabel = getString(R.string.otp_time_to_unlock_label);
    }

    otpLockedAccountLabel.setText(cannotSignInLabel);
  }

  private void showCustomerName() {
    String name = viewModel.getCustomerName();
    // A null name leaves the layout's own text in place.
    if (name != null) {
      customerName.setText(name);
    }
  }

  @Override
  protected OneTimePasscodeViewModel createViewModel(ViewModelFactory factory) {
    // The view model is the activity's, shared with the passcode screen, not this fragment's.
    return new ViewModelProvider(requireActivity(), factory).get(OneTimePasscodeViewModel.class);
  }

  @OnClick
  public void onLockedAccountAction() {
    // A click after the fragment has left its activity does nothing.
    if (getActivity() == null) {
      return;
    }
    getActivity().onBackPressed();
  }
}
