/*
 * Shows a heading row whose text is the progress-title string filled in with the item's collector
 * type. The title view is bound in the constructor, before any bind call.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week.title;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.myoffers.collector.history.week.CollectorWeekViewHolder;

public class CollectorWeekTitleViewHolder extends CollectorWeekViewHolder<CollectorWeekTitleItem> {

  @BindView(R.id.title)
  TextView titleView;

  public CollectorWeekTitleViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  @Override
  public void bind(CollectorWeekTitleItem viewModel) {
    String title = itemView.getContext().getString(R.string.collector_week_progress_title, viewModel.getCollectorType());
    titleView.setText(title);
  }
}
