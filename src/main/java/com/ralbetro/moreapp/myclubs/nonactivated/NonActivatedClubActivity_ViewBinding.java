/*
 * Looks up the toolbar and the swipe-to-refresh layout under the given root and assigns them to
 * NonActivatedClubActivity. Utils throws if either view is missing or has the wrong type. unbind
 * clears both fields once.
 */
package com.ralbetro.moreapp.myclubs.nonactivated;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.CustomSwipeToRefresh;

public class NonActivatedClubActivity_ViewBinding implements Unbinder {

  private NonActivatedClubActivity target;

  public NonActivatedClubActivity_ViewBinding(NonActivatedClubActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    NonActivatedClubActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
  }
}
