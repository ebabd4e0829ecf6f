/*
 * Connects the picker view to its layout. Each bound field is looked up by id and cast to its
 * declared type, and the clickable views get debouncing listeners that call the view's click
 * handlers. Three views lead to onCloseRedeemClick: the close button and the close images in the
 * confirmation and error groups. Every view with a listener is kept in its own field so unbind can
 * remove that listener after clearing the view's fields.
 */
package com.ralbetro.moreapp.mypoints.redemption.valuepicker;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.ralbetro.matchandmore.app.R;

public class RedemptionValuePickerView_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a second unbind throws.
   */
  private RedemptionValuePickerView target;

  /**
   * Kept only so unbind can detach the click listeners; the two close images have no field on the
   * view.
   */
  private View redeemButtonView;
  private View incrementButtonView;
  private View decrementButtonView;
  private View requestFiversView;
  private View closeRedeemView;
  private View confirmationCloseView;
  private View errorCloseView;

  public RedemptionValuePickerView_ViewBinding(RedemptionValuePickerView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id is reported with both
    // in the error.
    view = Utils.findRequiredView(source, R.id.redeem_button, "field 'redeemButton' and method 'onRedeemButtonClick'");
    // castView checks the class; a view of another type at this id fails while binding.
    target.redeemButton = Utils.castView(view, R.id.redeem_button, "field 'redeemButton'", TextView.class);
    redeemButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap gives one redeem
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onRedeemButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.increment, "field 'incrementButton' and method 'onIncrementClick'");
    target.incrementButton = Utils.castView(view, R.id.increment, "field 'incrementButton'", MaterialButton.class);
    incrementButtonView = view;
    // Each tap steps the value once; long presses are wired by the view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onIncrementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrement, "field 'decrementButton' and method 'onDecrementClick'");
    target.decrementButton = Utils.castView(view, R.id.decrement, "field 'decrementButton'", MaterialButton.class);
    decrementButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onDecrementClick();
      }
    });
    target.redeemValueView = Utils.findRequiredViewAsType(source, R.id.redemption_value, "field 'redeemValueView'", TextView.class);
    target.redeemConfirmationInfo = Utils.findRequiredViewAsType(source, R.id.redeem_confirmation_info, "field 'redeemConfirmationInfo'", TextView.class);
    target.redeemConfirmationAmount = Utils.findRequiredViewAsType(source, R.id.redeem_confirmation_amount, "field 'redeemConfirmationAmount'", TextView.class);
    // These two groups are bound as plain View, which is enough for visibility and background
    // changes.
    target.redeemConfirmationGroup = Utils.findRequiredView(source, R.id.confirmation_group, "field 'redeemConfirmationGroup'");
    target.errorGroup = Utils.findRequiredView(source, R.id.error_group, "field 'errorGroup'");
    view = Utils.findRequiredView(source, R.id.more_points_request_fivers_button, "field 'txtRequestFivers' and method 'onRequestButtonClick'");
    target.txtRequestFivers = Utils.castView(view, R.id.more_points_request_fivers_button, "field 'txtRequestFivers'", TextView.class);
    requestFiversView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onRequestButtonClick();
      }
    });
    target.txtTransactionHistory = Utils.findRequiredViewAsType(source, R.id.more_points_view_transaction_history, "field 'txtTransactionHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_redeem_button, "field 'txtClose' and method 'onCloseRedeemClick'");
    target.txtClose = Utils.castView(view, R.id.close_redeem_button, "field 'txtClose'", TextView.class);
    closeRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onCloseRedeemClick();
      }
    });
    target.valuePickerGroup = Utils.findRequiredViewAsType(source, R.id.select_value_group, "field 'valuePickerGroup'", Group.class);
    // Bound only for its click; the view keeps no field for this image.
    view = Utils.findRequiredView(source, R.id.img_confirmation_close, "method 'onCloseRedeemClick'");
    confirmationCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onCloseRedeemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_error_close, "method 'onCloseRedeemClick'");
    errorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onCloseRedeemClick();
      }
    });
  }

  @Override
  public void unbind() {
    RedemptionValuePickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view's fields are cleared first; the views held here remain so their listeners can be
    // removed next.
    target.redeemButton = null;
    target.incrementButton = null;
    target.decrementButton = null;
    target.redeemValueView = null;
    target.redeemConfirmationInfo = null;
    target.redeemConfirmationAmount = null;
    target.redeemConfirmationGroup = null;
    target.errorGroup = null;
    target.txtRequestFivers = null;
    target.txtTransactionHistory = null;
    target.txtClose = null;
    target.valuePickerGroup = null;

    // Removing the listeners stops late clicks from calling handlers whose fields are already
    // null.
    redeemButtonView.setOnClickListener(null);
    redeemButtonView = null;
    incrementButtonView.setOnClickListener(null);
    incrementButtonView = null;
    decrementButtonView.setOnClickListener(null);
    decrementButtonView = null;
    requestFiversView.setOnClickListener(null);
    requestFiversView = null;
    closeRedeemView.setOnClickListener(null);
    closeRedeemView = null;
    confirmationCloseView.setOnClickListener(null);
    confirmationCloseView = null;
    errorCloseView.setOnClickListener(null);
    errorCloseView = null;
  }
}
