/*
 * Assigns the transaction holder's date, location and spend TextViews by id on construction, and
 * nulls them on unbind.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class CollectorWeekTransactionViewHolder_ViewBinding implements Unbinder {
  private CollectorWeekTransactionViewHolder target;

  public CollectorWeekTransactionViewHolder_ViewBinding(CollectorWeekTransactionViewHolder target,
                                                        View source) {
    this.target = target;

    // All three ids must exist in the inflated row; each lookup names its field so a missing or
    // mistyped view can be traced.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationView'", TextView.class);
    target.spendView = Utils.findRequiredViewAsType(source, R.id.spend, "field 'spendView'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectorWeekTransactionViewHolder target = this.target;
    // Clearing target first means a second unbind fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.locationView = null;
    target.spendView = null;
  }
}
