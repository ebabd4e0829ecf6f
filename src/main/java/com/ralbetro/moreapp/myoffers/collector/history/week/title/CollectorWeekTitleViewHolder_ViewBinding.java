/*
 * Assigns the title holder's single TextView from R.id.title on construction and nulls it on
 * unbind.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week.title;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class CollectorWeekTitleViewHolder_ViewBinding implements Unbinder {
  private CollectorWeekTitleViewHolder target;

  public CollectorWeekTitleViewHolder_ViewBinding(CollectorWeekTitleViewHolder target,
                                                  View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectorWeekTitleViewHolder target = this.target;
    // Since target is cleared before the field, a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
