/*
 * Copies the two savings views from a root view into the fragment's fields when constructed, and
 * sets them back to null on unbind so the fragment holds no views once its view is gone.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.savings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.MyPointsProgressBar;

/**
 * Binds the savings views by id; both lookups go through findRequiredViewAsType, so each id must exist in every
 * subclass layout.
 */
public class ChristmasSaverSavingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null marks the bindings as cleared.
   */
  private ChristmasSaverSavingsFragment target;

  public ChristmasSaverSavingsFragment_ViewBinding(ChristmasSaverSavingsFragment target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.christmas_saver_roundel, "field 'progressBar'", MyPointsProgressBar.class);
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.christmas_saver_balance, "field 'balanceView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChristmasSaverSavingsFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.balanceView = null;
  }
}
