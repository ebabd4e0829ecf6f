/*
 * Shows one transaction row with its date, location and spend amount. The date goes through the
 * injected DateFormatter, while the amount is formatted locally.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.myoffers.collector.history.week.CollectorWeekViewHolder;
import com.ralbetro.moreapp.utility.DateFormatter;

import java.util.Locale;

public class CollectorWeekTransactionViewHolder extends CollectorWeekViewHolder<CollectorWeekTransactionItem> {

  @BindView(R.id.date)
  TextView dateView;

  @BindView(R.id.location)
  TextView locationView;

  @BindView(R.id.spend)
  TextView spendView;

  private final DateFormatter dateFormatter;

  public CollectorWeekTransactionViewHolder(DateFormatter dateFormatter, View view) {
    super(view);
    this.dateFormatter = dateFormatter;
    ButterKnife.bind(this, view);
  }

  @Override
  public void bind(CollectorWeekTransactionItem viewModel) {

    final String formattedDate = dateFormatter.formatDate(viewModel.getDate());
    // Locale.UK fixes the decimal point and two places are always shown, so a spend of 7.5 becomes
    // "£7.50".
    final String formattedSpend = String.format(Locale.UK, "£%.2f", viewModel.getSpend());

    dateView.setText(formattedDate);
    locationView.setText(viewModel.getLocation());
    spendView.setText(formattedSpend);
  }
}
