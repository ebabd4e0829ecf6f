/*
 * Fills one collector week card from a CollectorWeekCardItem: week label, collector type,
 * description, current spend, target marker, progress bar and a valid-from line. bind drives the
 * whole card. formatDescription and formatCurrentSpend build text pieces, and bindValidFrom joins
 * two differently styled spans. The three formatters come in through the constructor and are
 * shared by every bind call.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week.card;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.myoffers.collector.history.week.CollectorWeekViewHolder;
import com.ralbetro.moreapp.utility.CurrencyFormatter;
import com.ralbetro.moreapp.utility.DateFormatter;
import com.ralbetro.moreapp.utility.span.SpanBuilder;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

import java.util.Locale;

public class CollectorWeekCardViewHolder extends CollectorWeekViewHolder<CollectorWeekCardItem> {

  @BindView(R.id.week)
  TextView collectorWeekView;

  @BindView(R.id.collector_name)
  TextView collectorTypeView;

  @BindView(R.id.description)
  TextView collectorDescriptionView;

  @BindView(R.id.current_spend)
  TextView currentSpendView;

  @BindView(R.id.current_spend_sub_text)
  TextView currentSpendSubTextView;

  @BindView(R.id.spend_progress_bar)
  ProgressBar currentSpendProgressView;

  @BindView(R.id.target_spend)
  TextView targetSpendView;

  @BindView(R.id.valid_from)
  TextView weekValidFromView;

  /**
   * One static span instance is applied to every card's pound sign, shrinking it to 55% of the
   * surrounding text size.
   */
  private static final RelativeSizeSpan smallTextSpan = new RelativeSizeSpan(0.55f);

  private final CurrencyFormatter currencyFormatter;
  private final ProgressHelper textStyler;
  private final DateFormatter dateFormatter;

  public CollectorWeekCardViewHolder(CurrencyFormatter currencyFormatter,
                                     ProgressHelper textStyler,
                                     DateFormatter dateFormatter,
                                     View view) {
    super(view);
    this.currencyFormatter = currencyFormatter;
    this.textStyler = textStyler;
    this.dateFormatter = dateFormatter;
    ButterKnife.bind(this, view);
  }

  private String formatDescription(final CollectorWeekCardItem viewModel) {
    // The target is joined to "£" as its plain string form and is not passed through
    // currencyFormatter, unlike the two range amounts below.
    final String targetSpend = "£" + viewModel.getTargetSpend();
    final String startSpend = currencyFormatter.format(viewModel.getAmountFrom());
    final String endSpend = currencyFormatter.format(viewModel.getAmountTo());

    // The arguments fill the description string's placeholders in order: target, range start,
    // range end.
    return itemView.getContext().getString(R.string.collector_week_description,
        targetSpend, startSpend, endSpend);
  }

  private CharSequence formatCurrentSpend(final CollectorWeekCardItem viewModel) {

    // The pound sign is drawn smaller than the amount
    SpannableString smallSign = new SpannableString("£");
    // The span covers the whole one-character string, so only the sign is shrunk and the amount
    // keeps full size.
    smallSign.setSpan(smallTextSpan, 0, smallSign.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    // Locale.UK keeps a dot decimal separator regardless of device locale; a spend of 12.5 becomes
    // "12.50", shown after the small sign as £12.50.
    return TextUtils.concat(smallSign,
        String.format(Locale.UK, "%.2f", viewModel.getCurrentSpendAmount()));
  }

  private void bindValidFrom(final CollectorWeekCardItem viewModel) {

    final String weekValidFromText = itemView.getContext().getString(R.string.collector_week_valid_from,
        viewModel.getWeek());
    // The "valid from" header uses the semibold font and the date range uses the light font; a
    // single space separates them in the final text.
    final SpanBuilder headerPart = textStyler.from(weekValidFromText);
    headerPart.setFont(R.font.agenda_semibold);
    final SpannableString styledHeader = headerPart.build();

    final String validFromDate = dateFormatter.formatRange(viewModel.getStartDate(), viewModel.getEndDate());
    final SpanBuilder datePart = textStyler.from(validFromDate);
    datePart.setFont(R.font.agenda_light);
    final SpannableString dateText = datePart.build();

    final CharSequence content = TextUtils.concat(styledHeader, " ", dateText);

    weekValidFromView.setText(content);
  }

  @Override
  public void bind(final CollectorWeekCardItem viewModel) {

    collectorWeekView.setText(viewModel.getWeek());
    collectorTypeView.setText(viewModel.getCollectorType());
    collectorDescriptionView.setText(formatDescription(viewModel));
    currentSpendView.setText(formatCurrentSpend(viewModel));
    // Each branch sets both the background and the text, because a recycled holder may still carry
    // the check icon or an old target from a previous item.
    if (viewModel.isTargetReached()) {
      final Drawable targetReached = AppCompatDrawableManager.get()
          .getDrawable(itemView.getContext(), R.drawable.ic_check_circle_green);
      // The text is emptied so only the green check drawable shows in the target slot.
      targetSpendView.setText("");
      targetSpendView.setBackground(targetReached);
      currentSpendSubTextView.setText(R.string.collector_week_target_reached);
    } else {
      final String targetSpend = "£" + viewModel.getTargetSpend();
      targetSpendView.setBackground(null);
      targetSpendView.setText(targetSpend);
      // When the target is not reached, the sub text says either "current spend" or "target not
      // reached", depending on isCurrentSpend.
      if (viewModel.isCurrentSpend()) {
        currentSpendSubTextView.setText(R.string.collector_week_current_spend);
      } else {
        currentSpendSubTextView.setText(R.string.collector_week_target_not_reached);
      }
    }
    // The maximum is set before the progress, so the new progress is clamped against this item's
    // maximum and not against one left over from a recycled item.
    currentSpendProgressView.setMax(viewModel.getProgressMax());
    currentSpendProgressView.setProgress(viewModel.getProgress());
    bindValidFrom(viewModel);
  }
}
