/*
 * Connects the passcode fragment to its inflated layout and disconnects it again. The constructor
 * finds each required view by id and stores it in the matching fragment field. It attaches
 * debounced click listeners that call the fragment's request, submit and retry handlers, plus a
 * text watcher that passes every edit of the access code field to the fragment. Views that carry a
 * listener are also kept here so that unbind can detach exactly what was attached. Unbind can run
 * only once per binding; a second call throws.
 */
package com.ralbetro.moreapp.onetimepasscode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

/** O T P fragment view binding. */
public class OneTimePasscodeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OneTimePasscodeFragment target;

  /**
   * This and the next three view fields exist only so unbind can remove the listeners set on them.
   */
  private View requestButtonView;

  private View continueButtonView;

  private View retryLabelView;

  private View accessCodeFieldView;

  /**
   * Kept because removing a text watcher needs the same instance that was added.
   */
  private TextWatcher accessCodeWatcher;

  public OneTimePasscodeFragment_ViewBinding(final OneTimePasscodeFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.requestGroup =
        Utils.findRequiredViewAsType(source, R.id.request_code_group, "field 'requestGroup'", Group.class);
    target.confirmationGroup =
        Utils.findRequiredViewAsType(source, R.id.confirm_code_group, "field 'confirmationGroup'", Group.class);
    View view =
        Utils.findRequiredView(source, R.id.otp_request_button, "field 'requestButton' and method 'onRequestButtonClicked'");
    target.requestButton = view;
    requestButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestButtonClicked();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.otp_continue_button, "field 'continueButton' and method 'onSubmitButtonClicked'");
    target.continueButton = view;
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClicked();
      }
    });
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.customerName =
        Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.txtTitle =
        Utils.findRequiredViewAsType(source, R.id.otp_description_title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle =
        Utils.findRequiredViewAsType(source, R.id.otp_description_subtitle, "field 'txtSubtitle'", TextView.class);
    target.txtInfo =
        Utils.findRequiredViewAsType(source, R.id.otp_description_info, "field 'txtInfo'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.otp_retry_label, "field 'retryLabel' and method 'onRetryClicked'");
    target.retryLabel =
        Utils.castView(view, R.id.otp_retry_label, "field 'retryLabel'", TextView.class);
    retryLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.otp_access_code_field, "field 'accessCodeField' and method 'onAccessCodeChanged'");
    target.accessCodeField =
        Utils.castView(view, R.id.otp_access_code_field, "field 'accessCodeField'", EditText.class);
    accessCodeFieldView = view;
    // Only onTextChanged forwards, and s is the whole current text, so typing a fourth digit after
    // 123 hands 1234 to onAccessCodeChanged, not just the new digit.
    accessCodeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAccessCodeChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(accessCodeWatcher);
  }

  @Override
  public void unbind() {
    OneTimePasscodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestGroup = null;
    target.confirmationGroup = null;
    target.requestButton = null;
    target.continueButton = null;
    target.progressBar = null;
    target.customerName = null;
    target.txtTitle = null;
    target.txtSubtitle = null;
    target.txtInfo = null;
    target.retryLabel = null;
    target.accessCodeField = null;

    // The anonymous listeners hold the fragment, so they are removed before the views are dropped,
    // which stops the views keeping the fragment reachable.
    requestButtonView.setOnClickListener(null);
    requestButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    retryLabelView.setOnClickListener(null);
    retryLabelView = null;
    ((TextView) accessCodeFieldView).removeTextChangedListener(accessCodeWatcher);
    accessCodeWatcher = null;
    accessCodeFieldView = null;
  }
}
