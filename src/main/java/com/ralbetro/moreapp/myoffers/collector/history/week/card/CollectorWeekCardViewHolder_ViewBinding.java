/*
 * Assigns the card holder's eight views from the inflated card by id, and nulls all eight on
 * unbind.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week.card;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class CollectorWeekCardViewHolder_ViewBinding implements Unbinder {
  private CollectorWeekCardViewHolder target;

  public CollectorWeekCardViewHolder_ViewBinding(CollectorWeekCardViewHolder target,
                                                 View source) {
    this.target = target;

    // Each lookup passes the field name it feeds, so a missing view or a view of the wrong type is
    // reported under that field; note that R.id.collector_name feeds collectorTypeView and
    // R.id.valid_from feeds weekValidFromView.
    target.collectorWeekView = Utils.findRequiredViewAsType(source, R.id.week, "field 'collectorWeekView'", TextView.class);
    target.collectorTypeView = Utils.findRequiredViewAsType(source, R.id.collector_name, "field 'collectorTypeView'", TextView.class);
    target.collectorDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'collectorDescriptionView'", TextView.class);
    target.currentSpendView = Utils.findRequiredViewAsType(source, R.id.current_spend, "field 'currentSpendView'", TextView.class);
    target.currentSpendSubTextView = Utils.findRequiredViewAsType(source, R.id.current_spend_sub_text, "field 'currentSpendSubTextView'", TextView.class);
    target.currentSpendProgressView = Utils.findRequiredViewAsType(source, R.id.spend_progress_bar, "field 'currentSpendProgressView'", ProgressBar.class);
    target.targetSpendView = Utils.findRequiredViewAsType(source, R.id.target_spend, "field 'targetSpendView'", TextView.class);
    target.weekValidFromView = Utils.findRequiredViewAsType(source, R.id.valid_from, "field 'weekValidFromView'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectorWeekCardViewHolder target = this.target;
    // Nulling target first makes any later unbind throw, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight references are dropped so the holder keeps no views after unbinding; touching them
    // after this point would hit null fields.
    target.collectorWeekView = null;
    target.collectorTypeView = null;
    target.collectorDescriptionView = null;
    target.currentSpendView = null;
    target.currentSpendSubTextView = null;
    target.currentSpendProgressView = null;
    target.targetSpendView = null;
    target.weekValidFromView = null;
  }
}
