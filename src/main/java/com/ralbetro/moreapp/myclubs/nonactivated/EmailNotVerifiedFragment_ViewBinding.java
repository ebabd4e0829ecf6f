/*
 * Connects EmailNotVerifiedFragment's annotated view fields to views looked up by id under the
 * given root. It also attaches debounced click listeners that call onRequestEmail and
 * onChangeEmail. unbind undoes all of this once, clearing the fragment's fields and the listeners.
 */
package com.ralbetro.moreapp.myclubs.nonactivated;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class EmailNotVerifiedFragment_ViewBinding implements Unbinder {

  private EmailNotVerifiedFragment target;

  /**
   * Kept only so unbind can remove the click listener from the request link.
   */
  private View requestEmailView;

  private View changeEmailView;

  public EmailNotVerifiedFragment_ViewBinding(EmailNotVerifiedFragment target, View source) {
    this.target = target;

    target.nonActivatedClubHeading = Utils.findRequiredViewAsType(source, R.id.non_activated_club_heading, "field 'nonActivatedClubHeading'", MainHeadingView.class);
    target.emailNotVerifiedDescription = Utils.findRequiredViewAsType(source, R.id.email_not_verified_description, "field 'emailNotVerifiedDescription'", TextView.class);
    // A missing view makes Utils throw, and the quoted description names the field and method in
    // that error. The same view is then cast to TextView for the field.
    View view = Utils.findRequiredView(source, R.id.request_email, "field 'requestEmailLink' and method 'onRequestEmail'");
    target.requestEmailLink = Utils.castView(view, R.id.request_email, "field 'requestEmailLink'", TextView.class);
    requestEmailView = view;
    // DebouncingOnClickListener drops taps that arrive right after an accepted one, so a fast
    // double tap does not send two email requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestEmail();
      }
    });
    target.emailLinksConnector = Utils.findRequiredViewAsType(source, R.id.email_links_connector, "field 'emailLinksConnector'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_email, "field 'changeEmailLink' and method 'onChangeEmail'");
    target.changeEmailLink = Utils.castView(view, R.id.change_email, "field 'changeEmailLink'", TextView.class);
    changeEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeEmail();
      }
    });
    target.requestEmailSuccess = Utils.findRequiredViewAsType(source, R.id.request_email_success, "field 'requestEmailSuccess'", TextView.class);
    target.tooManyRequest = Utils.findRequiredViewAsType(source, R.id.too_many_requests, "field 'tooManyRequest'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailNotVerifiedFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nonActivatedClubHeading = null;
    target.emailNotVerifiedDescription = null;
    target.requestEmailLink = null;
    target.emailLinksConnector = null;
    target.changeEmailLink = null;
    target.requestEmailSuccess = null;
    target.tooManyRequest = null;

    // Removing the listeners stops the anonymous classes, which hold target, from keeping the
    // fragment reachable through its views.
    requestEmailView.setOnClickListener(null);
    requestEmailView = null;
    changeEmailView.setOnClickListener(null);
    changeEmailView = null;
  }
}
