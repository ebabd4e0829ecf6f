/*
 * Connects GoodToGrowTileFragment to its inflated layout. The constructor fills the fragment's
 * view fields and attaches debounced click listeners to the two buttons, and unbind reverses both.
 * The two button views are kept in fields only so their listeners can be removed later.
 */
package com.ralbetro.moreapp.g2g.tile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class GoodToGrowTileFragment_ViewBinding implements Unbinder {
  private GoodToGrowTileFragment target;

  private View moreInformationView;

  private View manageTokensView;

  public GoodToGrowTileFragment_ViewBinding(final GoodToGrowTileFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_tokens, "field 'progressBar'");
    target.txtTokensCount = Utils.findRequiredViewAsType(source, R.id.txt_good_to_grow_tokens, "field 'txtTokensCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_good_to_grow_more, "method 'onMoreInformationClick'");
    moreInformationView = view;
    // The debounced listener ignores a second click that arrives right after the first, so one tap
    // makes one view-model call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInformationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_good_to_grow_manage, "method 'onManageTokensClick'");
    manageTokensView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageTokensClick();
      }
    });
  }

  @Override
  public void unbind() {
    GoodToGrowTileFragment target = this.target;
    // Unbinding twice is an error. Clearing target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.txtTokensCount = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so these
    // views no longer keep it reachable.
    moreInformationView.setOnClickListener(null);
    moreInformationView = null;
    manageTokensView.setOnClickListener(null);
    manageTokensView = null;
  }
}
