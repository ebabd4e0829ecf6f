/*
 * A compound view for picking an amount to redeem. setState switches between the closed, open,
 * disabled and confirmation layouts by toggling the visibility of the bound groups, and the plus
 * and minus buttons step the value by amounts from a supplied calculator. Every value change goes
 * through setValue, which rejects values out of range, refreshes the amount text and redeem
 * button, and reports to the listener. The calculator, listener, maximum and text options are read
 * when states change or buttons are tapped, so they are set from outside before then.
 */
package com.ralbetro.moreapp.mypoints.redemption.valuepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.state.RedemptionConfirmationState;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.state.RedemptionState;
import com.ralbetro.moreapp.utility.LongPressListener;

import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class RedemptionValuePickerView extends ConstraintLayout {

  /**
   * One formatter shared by all instances for the picker's own value text; the confirmation uses
   * the formatter passed to setState instead.
   */
  private static final PointsFormatter POINTS_FORMATTER = new PointsFormatter();

  /**
   * Text the request button shows each time the picker closes; setPreRedeemButtonStringRes
   * replaces it.
   */
  private int preRedeemButtonStringRes = R.string.request;
  private boolean showTransactionHistory = false;
  /**
   * When true the value is shown as an amount instead of as points.
   */
  private boolean otpMode = false;

  /**
   * Inclusive upper bound for the value; with the default 0, only 0 passes isValidValue.
   */
  private int maxValue = 0;
  private IncrementCalculator incrementCalculator;

  @BindView(R.id.increment)
  MaterialButton incrementButton;
  @BindView(R.id.decrement)
  MaterialButton decrementButton;
  @BindView(R.id.redemption_value)
  TextView redeemValueView;
  @BindView(R.id.redeem_confirmation_info)
  TextView redeemConfirmationInfo;
  @BindView(R.id.redeem_confirmation_amount)
  TextView redeemConfirmationAmount;
  @BindView(R.id.confirmation_group)
  View redeemConfirmationGroup;
  @BindView(R.id.error_group)
  View errorGroup;
  @BindView(R.id.redeem_button)
  TextView redeemButton;
  @BindView(R.id.more_points_request_fivers_button)
  TextView txtRequestFivers;
  @BindView(R.id.more_points_view_transaction_history)
  TextView txtTransactionHistory;
  @BindView(R.id.close_redeem_button)
  TextView txtClose;
  @BindView(R.id.select_value_group)
  Group valuePickerGroup;

  private RedemptionValuePickerView.RedeemButtonTextProvider redeemButtonTextProvider;
  private RedemptionValuePickerView.InteractionListener interactionListener;
  /**
   * Null while closed or disabled, 0 or more while open; a null value disables stepping and
   * listener callbacks.
   */
  private Integer value;

  public RedemptionValuePickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout must be inflated into this view before binding, because the ids are looked up
    // among its children.
    inflate(getContext(), R.layout.view_redemption, this);
    ButterKnife.bind(this);
    // Long presses go to the same step handlers as taps.
    setupLongClickListeners();
  }

  private void incrementBy(int increment) {
    if (value != null) {
      setValue(value + increment);
    }
  }

  private boolean isValidValue(Integer value) {
    // Null counts as valid so that closing or disabling can clear the value.
    if (value == null) {
      return true;
    }
    // Example: with maxValue 50, 50 is accepted, while 55 or -5 is rejected and the old value
    // stays.
    return value >= 0 && value <= maxValue;
  }

  private void notifyValueChanged() {
    // A null value is never reported, since onValueChanged takes a primitive int.
    if (interactionListener != null && value != null) {
      interactionListener.onValueChanged(value);
    }
  }

  private void setupLongClickListeners() {
    LongPressListener incrementLongPressListener = new LongPressListener(this::onIncrementClick);
    LongPressListener decrementLongPressListener = new LongPressListener(this::onDecrementClick);
    incrementButton.setOnLongClickListener(incrementLongPressListener);
    decrementButton.setOnLongClickListener(decrementLongPressListener);
  }

  private void updateRedeemButtonText(Integer value) {
    if (value != null && redeemButtonTextProvider != null) {
      // Without a provider, the button keeps whatever text it had.
      String redeemButtonText = redeemButtonTextProvider.formatRedeemButtonText(value);
      redeemButton.setText(redeemButtonText);
    }
  }

  private String getValueString() {
    if (value == null) {
      // Empty text for null, so the closed and disabled states show no number.
      return "";
    } else if (otpMode) {
      return POINTS_FORMATTER.formatAmount(value, false);
    } else {
      return POINTS_FORMATTER.formatPoints(value);
    }
  }

  private void setValue(Integer newValue) {
    // Objects.equals handles null on both sides, so setting null twice changes nothing.
    boolean isChanged = !Objects.equals(this.value, newValue);
    // Both checks must pass; an out-of-range or unchanged value leaves the views and the listener
    // untouched.
    if (isValidValue(newValue) && isChanged) {
      value = newValue;
      // Redeem is enabled only above zero: 0 disables it and 5 enables it.
      boolean isValidRedemptionAmount = newValue != null && newValue > 0;
      redeemValueView.setText(getValueString());
      updateRedeemButtonText(newValue);
      redeemButton.setEnabled(isValidRedemptionAmount);
      notifyValueChanged();
    }
  }

  private void decrementBy(int decrement) {
    if (value != null) {
      setValue(value - decrement);
    }
  }

  private void showPickerClosed() {
    // Clearing the value first makes step taps do nothing until the picker opens again.
    setValue(null);

    txtRequestFivers.setText(preRedeemButtonStringRes);
    txtRequestFivers.setVisibility(VISIBLE);

    txtTransactionHistory.setVisibility(showTransactionHistory ? VISIBLE : GONE);
    valuePickerGroup.setVisibility(GONE);
    redeemConfirmationGroup.setVisibility(GONE);
    errorGroup.setVisibility(GONE);
  }

  private void showRedeemConfirmation(PointsFormatter pointsFormatter, RedemptionConfirmationState state) {
    CharSequence info = state.getInfo(getContext(), pointsFormatter);
    // The amount comes from the current picker value, not from the state.
    String amount = pointsFormatter.formatAmount(value, false);
    String confirmationAmount = getContext().getString(R.string.redeem_button_confirmation, amount);

    redeemConfirmationInfo.setText(info);
    redeemConfirmationAmount.setText(confirmationAmount);

    txtRequestFivers.setVisibility(VISIBLE);
    txtTransactionHistory.setVisibility(showTransactionHistory ? VISIBLE : GONE);

    valuePickerGroup.setVisibility(GONE);
    errorGroup.setVisibility(GONE);
    redeemConfirmationGroup.setVisibility(VISIBLE);
  }

  private void showDisabled() {
    setValue(null);

    // With history shown the request button is made INVISIBLE, keeping its layout space; otherwise
    // it is GONE.
    txtRequestFivers.setVisibility(showTransactionHistory ? INVISIBLE : GONE);
    txtTransactionHistory.setVisibility(showTransactionHistory ? VISIBLE : GONE);

    valuePickerGroup.setVisibility(GONE);
    redeemConfirmationGroup.setVisibility(GONE);
    errorGroup.setVisibility(GONE);
  }

  private void showPickerOpen() {
    // Opening resets to 0; coming from null, this disables redeem and reports 0 to the listener.
    setValue(0);

    txtRequestFivers.setVisibility(GONE);
    txtTransactionHistory.setVisibility(GONE);

    valuePickerGroup.setVisibility(VISIBLE);
    redeemConfirmationGroup.setVisibility(GONE);
    errorGroup.setVisibility(GONE);
  }

  public void setState(PointsFormatter pointsFormatter, RedemptionState state) {
    // The confirmation type is checked before the switch, so its getType value never reaches the
    // switch.
    if (state instanceof RedemptionConfirmationState) {
      showRedeemConfirmation(pointsFormatter, (RedemptionConfirmationState) state);
      return;
    }

    switch (state.getType()) {
      case PICKER_CLOSED:
        showPickerClosed();
        break;
      case PICKER_OPEN:
        showPickerOpen();
        break;
      case DISABLED:
        showDisabled();
        break;
      // Any other type leaves the view as it is.
      default:
        break;
    }
  }

  public void applyColors() {

    // Accent tints the button icons, and primary tints the button backgrounds, the value text and
    // the close text.
    ColorStateList colorAccent = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorAccent));
    ColorStateList colorPrimary = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    incrementButton.setBackgroundTintList(colorPrimary);
    incrementButton.setIconTint(colorAccent);
    decrementButton.setBackgroundTintList(colorPrimary);
    decrementButton.setIconTint(colorAccent);
    redeemConfirmationGroup.setBackgroundResource(R.drawable.bg_card_points_card_semi_green);
    redeemValueView.setTextColor(colorPrimary);

    txtClose.setTextColor(colorPrimary);
  }

  public void enableOtpMode() {
    otpMode = true;
    // Re-renders the current value at once, so the new mode shows without waiting for a value
    // change.
    redeemValueView.setText(getValueString());
  }

  @OnClick
  void onCloseRedeemClick() {
    if (interactionListener != null) {
      interactionListener.onCloseRedeemClicked();
    }
  }

  @OnClick
  void onDecrementClick() {
    if (value != null) {
      // The calculator sees the current value, so step sizes can vary with it. Example: at 3 with
      // a step of 5, -2 fails validation and 3 stays.
      decrementBy(incrementCalculator.calculateDecrement(value));
    }
  }

  @OnClick
  void onIncrementClick() {
    if (value != null) {
      // Example: at 45 with maxValue 50 and a step of 10, 55 fails validation and the value stays
      // 45.
      incrementBy(incrementCalculator.calculateIncrement(value));
    }
  }

  @OnClick
  void onRedeemButtonClick() {
    if (interactionListener != null) {
      // Passes the current value, which is null while the picker is closed or disabled.
      interactionListener.onRedeemClicked(value);
    }
  }

  @OnClick
  void onRequestButtonClick() {
    if (interactionListener != null) {
      interactionListener.onRequestClicked();
    }
  }

  public void setIncrementCalculator(IncrementCalculator incrementCalculator) {
    this.incrementCalculator = incrementCalculator;
  }

  public void setInteractionListener(RedemptionValuePickerView.InteractionListener interactionListener) {
    this.interactionListener = interactionListener;
  }

  public void setMax(int max) {
    // The current value is not checked again against the new maximum; only later changes are.
    this.maxValue = max;
  }

  public void setOtpProgressBarVisibility(boolean isVisible) {
    // Only forwards to the listener; the view shows no progress itself.
    if (isVisible && interactionListener != null) {
      interactionListener.onOtpProgressStart();
    } else if (!isVisible && interactionListener != null) {
      interactionListener.onOtpProgressStop();
    }
  }

  public void setPreRedeemButtonStringRes(int preRedeemButtonStringRes) {
    this.preRedeemButtonStringRes = preRedeemButtonStringRes;
  }

  public void setRedeemButtonTextProvider(RedemptionValuePickerView.RedeemButtonTextProvider redeemButtonTextProvider) {
    this.redeemButtonTextProvider = redeemButtonTextProvider;
  }

  public void setShowTransactionHistory(boolean showTransactionHistory) {
    this.showTransactionHistory = showTransactionHistory;
  }

  /**
   * Unlike the other states, the error state keeps the current value.
   */
  public void showError() {
    txtRequestFivers.setVisibility(VISIBLE);
    txtTransactionHistory.setVisibility(showTransactionHistory ? VISIBLE : GONE);

    valuePickerGroup.setVisibility(GONE);
    redeemConfirmationGroup.setVisibility(GONE);
    errorGroup.setVisibility(VISIBLE);
  }

  /**
   * Callbacks from the picker to its owner; onValueChanged fires only for accepted, changed,
   * non-null values.
   */
  public interface InteractionListener {
    void onCloseRedeemClicked();

    void onRedeemClicked(Integer points);

    void onRequestClicked();

    void onValueChanged(int value);

    void onOtpProgressStart();

    void onOtpProgressStop();
  }

  /**
   * Gives step sizes from the current value; setValue range-checks the result after it is added or
   * subtracted.
   */
  public interface IncrementCalculator {
    int calculateIncrement(int currentValue);

    int calculateDecrement(int currentValue);
  }

  /**
   * Builds the redeem button label each time a non-null value is accepted.
   */
  public interface RedeemButtonTextProvider {
    String formatRedeemButtonText(int value);
  }
}
