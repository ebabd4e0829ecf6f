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
public class OtpLockedAccountFragment extends BaseFragment<OtpViewModel> {

  @BindView TextView otpLockedAccountLabel;

  @BindView TextView customerName;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_otp_locked_account;
  }

  @Override
  protected void onViewReady(View root, Bundle savedInstanceSate) {
    showUnlockTime();
    showCustomerName();
  }

  /**
   * The plural string formats the minutes in. The singular string takes no argument, so the
   * minutes value goes unused in that case.
   */
  private void showUnlockTime() {
    String remainingInLockMinutes = viewModel.getMinutesToUnlock();
    String cannotSignInLabel;

    if (viewModel.isPluralMinutes()) {
      cannotSignInLabel =
          getString(R.string.otp_time_to_unlock_label_with_plural, remainingInLockMinutes);
    } else {
      cannotSignInLabel = getString(R.string.otp_time_to_unlock_label);
    }

    otpLockedAccountLabel.setText(cannotSignInLabel);
  }

  /**
   * A null name leaves whatever text the layout already shows.
   */
  private void showCustomerName() {
    String name = viewModel.getCustomerName();
    if (name != null) {
      customerName.setText(name);
    }
  }

  @Override
  protected OtpViewModel createViewModel(ViewModelFactory factory) {
    // The view model comes from the owner returned by x(), not from this fragment.
    return new ViewModelProvider(x(), factory).get(OtpViewModel.class);
  }

  /**
   * If no activity is attached, the click is ignored. Otherwise it behaves like pressing back.
   */
  @OnClick
  public void onLockedAccountAction() {
    if (getActivity() == null) {
      return;
    }
    getActivity().onBackPressed();
  }
}
