/*
 * Assigns the fragment's recycler field from the R.id.recycler_view view when constructed, and
 * clears it on unbind.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class CollectorWeekPageFragment_ViewBinding implements Unbinder {
  private CollectorWeekPageFragment target;

  public CollectorWeekPageFragment_ViewBinding(CollectorWeekPageFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectorWeekPageFragment target = this.target;
    // Because target is nulled before the field is cleared, a second unbind always throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
