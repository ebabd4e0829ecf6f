/*
 * Binds the savings card's title and description on top of its parent's bindings and sends
 * debounced clicks from both the root view and the transaction-history view to the savings
 * transactions screen. unbind undoes its own bindings, then hands off to the parent's unbind.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.card.savings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.christmassaver.savings.ChristmasSaverSavingsFragment_ViewBinding;

public class ChristmasSaverSavingsCardFragment_ViewBinding extends ChristmasSaverSavingsFragment_ViewBinding {
  private ChristmasSaverSavingsCardFragment target;

  private View rootView;

  private View transactionHistoryView;

  public ChristmasSaverSavingsCardFragment_ViewBinding(final ChristmasSaverSavingsCardFragment target,
      View source) {
    // The parent binding runs first and binds the inherited fields from the same source view.
    super(target, source);

    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.christmas_saver_card_title, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.christmas_saver_card_description, "field 'txtDescription'", TextView.class);
    // The root is kept only so unbind can remove its listener.
    rootView = source;
    // A tap anywhere on the card outside child views that handle clicks opens the savings
    // transactions.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchSavingsTransactionsScreen();
      }
    });
    // The layout must contain transaction_history, or the lookup throws naming
    // onTransactionHistoryClick.
    View view = Utils.findRequiredView(source, R.id.transaction_history, "method 'onTransactionHistoryClick'");
    transactionHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransactionHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChristmasSaverSavingsCardFragment target = this.target;
    // A second unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtDescription = null;

    // Both listeners are removed so the views stop calling into the fragment after unbind.
    rootView.setOnClickListener(null);
    rootView = null;
    transactionHistoryView.setOnClickListener(null);
    transactionHistoryView = null;

    // The parent unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
