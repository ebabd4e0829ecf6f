/*
 * Looks up NhsClubFragment's heading and edit-details views in its layout and assigns them to the
 * fragment's fields; unbind sets them back to null and throws if it is called a second time.
 */
package com.ralbetro.moreapp.myclubs.nhs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class NhsClubFragment_ViewBinding implements Unbinder {
  private NhsClubFragment target;

  @UiThread
  public NhsClubFragment_ViewBinding(NhsClubFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing from the layout or has the wrong type.
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", MainHeadingView.class);
    target.editClubDetails = Utils.findRequiredViewAsType(source, R.id.edit_club_details, "field 'editClubDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NhsClubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heading = null;
    target.editClubDetails = null;
  }
}
