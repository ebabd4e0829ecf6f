/*
 * Assigns the five view fields of TransactionViewHolder from the row view in the constructor, and
 * clears them again in unbind.
 */
package com.ralbetro.moreapp.mypoints.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class TransactionViewHolder_ViewBinding implements Unbinder {
  private TransactionViewHolder target;

  public TransactionViewHolder_ViewBinding(TransactionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and a typed lookup also throws if the view is not a
    // TextView, so a layout that lacks these views fails at bind time.
    target.txtTransactionTotal = Utils.findRequiredViewAsType(source, R.id.txt_transaction_total, "field 'txtTransactionTotal'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_points, "field 'txtPoints'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txt_store, "field 'txtStore'", TextView.class);
    target.verticalMarker = Utils.findRequiredView(source, R.id.view_vertical_marker, "field 'verticalMarker'");
  }

  @Override
  public void unbind() {
    TransactionViewHolder target = this.target;
    // Unbinding twice throws; after the first unbind, the holder's fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTransactionTotal = null;
    target.txtDate = null;
    target.txtPoints = null;
    target.txtStore = null;
    target.verticalMarker = null;
  }
}
