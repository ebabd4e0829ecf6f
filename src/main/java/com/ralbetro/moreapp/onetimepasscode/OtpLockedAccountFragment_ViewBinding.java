/*
 * Connects the locked-out fragment to its layout: the label and name views go into the fragment's
 * fields, and the button, found only for its click, gets a debounced listener that calls
 * onLockedAccountAction. Unbind clears the fields and the listener, and it throws if called twice.
 */
package com.ralbetro.moreapp.onetimepasscode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

/** Otp locked account fragment view binding. */
public class OtpLockedAccountFragment_ViewBinding implements Unbinder {
  private OtpLockedAccountFragment target;

  /**
   * The button has no field in the fragment, so this reference is the only way unbind can reach it
   * to remove the listener.
   */
  private View lockedAccountButtonView;

  public OtpLockedAccountFragment_ViewBinding(
      final OtpLockedAccountFragment target, View source) {
    this.target = target;

    target.otpLockedAccountLabel =
        Utils.findRequiredViewAsType(source, R.id.otp_locked_account_label, "field 'otpLockedAccountLabel'", TextView.class);
    target.customerName =
        Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    View view =
        Utils.findRequiredView(source, R.id.otp_locked_account_button, "method 'onLockedAccountAction'");
    lockedAccountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockedAccountAction();
      }
    });
  }

  @Override
  public void unbind() {
    OtpLockedAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpLockedAccountLabel = null;
    target.customerName = null;

    lockedAccountButtonView.setOnClickListener(null);
    lockedAccountButtonView = null;
  }
}
