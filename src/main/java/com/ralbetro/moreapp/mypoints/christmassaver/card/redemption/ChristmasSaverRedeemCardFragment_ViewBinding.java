/*
 * Binds the redemption card's description, ring and balance views, and routes debounced clicks on
 * the transaction-history view to the fragment. unbind clears these fields and removes the click
 * listener.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.card.redemption;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.MyPointsProgressBar;

public class ChristmasSaverRedeemCardFragment_ViewBinding implements Unbinder {
  private ChristmasSaverRedeemCardFragment target;

  /**
   * Kept so unbind can remove the listener it attached.
   */
  private View transactionHistoryView;

  public ChristmasSaverRedeemCardFragment_ViewBinding(final ChristmasSaverRedeemCardFragment target,
      View source) {
    this.target = target;

    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.christmas_saver_card_description, "field 'descriptionView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.christmas_saver_roundel, "field 'progressBar'", MyPointsProgressBar.class);
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.christmas_saver_balance, "field 'balanceView'", TextView.class);
    // The description names the bound method, so a layout without transaction_history fails with a
    // message pointing at it.
    View view = Utils.findRequiredView(source, R.id.transaction_history, "method 'onTransactionHistoryClick'");
    transactionHistoryView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before its reset runs, so
    // a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransactionHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChristmasSaverRedeemCardFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionView = null;
    target.progressBar = null;
    target.balanceView = null;

    // Removing the listener stops later clicks reaching a fragment whose bindings are gone.
    transactionHistoryView.setOnClickListener(null);
    transactionHistoryView = null;
  }
}
