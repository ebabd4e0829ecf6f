/*
 * Connects PointsRemovalInfoFragment to its layout. The constructor looks up the two bound fields
 * and the two clickable views in source, and wires their clicks to onCancelAlertClick and
 * onFindMoreClick. unbind undoes all of this.
 */
package com.ralbetro.moreapp.mypoints.removal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class PointsRemovalInfoFragment_ViewBinding implements Unbinder {
  private PointsRemovalInfoFragment target;

  private View view7f090059;

  private View view7f090403;

  public PointsRemovalInfoFragment_ViewBinding(final PointsRemovalInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field in its message.
    target.alertContainer = Utils.findRequiredView(source, R.id.points_removal_parent, "field 'alertContainer'");
    target.alertInfoText = Utils.findRequiredViewAsType(source, R.id.txt_info_alert, "field 'alertInfoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_cancel_alert, "method 'onCancelAlertClick'");
    view7f090059 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap starts only one collapse.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelAlertClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.points_removal_container, "method 'onFindMoreClick'");
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    PointsRemovalInfoFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertContainer = null;
    target.alertInfoText = null;

    // Listeners are cleared so the views no longer hold a reference to the fragment.
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
  }
}
