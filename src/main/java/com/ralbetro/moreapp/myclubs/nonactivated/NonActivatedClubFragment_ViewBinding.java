/*
 * Assigns NonActivatedClubFragment's heading and label fields from views found by id under the
 * given root. It also attaches a debounced click listener on the club button that calls
 * onNonActivatedClubButton. unbind clears the fields and the listener once.
 */
package com.ralbetro.moreapp.myclubs.nonactivated;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class NonActivatedClubFragment_ViewBinding implements Unbinder {

  private NonActivatedClubFragment target;

  /**
   * The button has no field in the fragment, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View clubButtonView;

  public NonActivatedClubFragment_ViewBinding(NonActivatedClubFragment target, View source) {
    this.target = target;

    target.nonActivatedClubHeading = Utils.findRequiredViewAsType(source, R.id.non_activated_club_heading, "field 'nonActivatedClubHeading'", MainHeadingView.class);
    target.nonActivatedClubLabel = Utils.findRequiredViewAsType(source, R.id.non_activated_club_label, "field 'nonActivatedClubLabel'", TextView.class);
    // The error description names only the method because no field is bound to this view.
    View view = Utils.findRequiredView(source, R.id.non_activated_club_button, "method 'onNonActivatedClubButton'");
    clubButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNonActivatedClubButton();
      }
    });
  }

  @Override
  public void unbind() {
    NonActivatedClubFragment target = this.target;
    // A repeated unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nonActivatedClubHeading = null;
    target.nonActivatedClubLabel = null;

    clubButtonView.setOnClickListener(null);
    clubButtonView = null;
  }
}
