/*
 * Shows a collector promotion's heading and six info paragraphs, built from the details the view
 * model emits. observeViewModel subscribes to details, error events and open-link events. Each
 * details emission runs bindDetails, which sets the title and then rebuilds the paragraph list
 * from scratch. Paragraph text comes from string resources filled in by the injected formatters
 * and a shared UK currency format. The last paragraph holds a clickable link that calls back into
 * the view model, and the view model's open-link event then reaches openUrl.
 */
package com.ralbetro.moreapp.myoffers.collector.info;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionWeek;
import com.ralbetro.moreapp.data.collector.CollectorPromotionDetails;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.utility.CurrencyFormatter;
import com.ralbetro.moreapp.utility.DateFormatter;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.livedata.EventObserver;
import com.ralbetro.moreapp.utility.span.SpanBuilder;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CollectorPromotionInfoFragment extends BaseFragment<CollectorPromotionInfoViewModel> {

    /**
     * Shared by every instance of the fragment. The static block forces at least two fraction
     * digits, so a spend of 5 shows as £5.00.
     */
    private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.UK);

    static {
        currencyFormat.setMinimumFractionDigits(2);
    }

    @BindView(R.id.heading)
    MainHeadingView headingView;

    @BindView(R.id.info_paragraphs)
    LinearLayout paragraphList;

    @Inject
    ProgressHelper textFactory;

    @Inject
    CurrencyFormatter priceFormatter;

    @Inject
    PointsFormatter pointsFormatter;

    @Inject
    DateFormatter dateRangeFormatter;

    @Override
    protected CollectorPromotionInfoViewModel createViewModel(ViewModelFactory factory) {
        return factory.create(CollectorPromotionInfoViewModel.class);
    }

    @Override
    protected void observeViewModel() {

        // Observing with the view's lifecycle owner stops updates once the fragment's view is
        // destroyed, so bindDetails never touches views that are gone.
        viewModel.getDetails().observe(getViewLifecycleOwner(), this::bindDetails);

        // Errors arrive wrapped in events and the EventObserver passes each one to handleError.
        // Open-link requests take a separate path through observeEvent into openUrl.
        viewModel.getErrorEvents().observe(getViewLifecycleOwner(), new EventObserver<>(this::handleError));
        observeEvent(viewModel.getOpenLink(), this::openUrl);
    }

    private void bindDetails(CollectorPromotionDetails details) {

        bindTitle(details);

        addParagraphs(details);
    }

    /**
     * Only the link span in paragraph six uses this handler, and the clicked view is ignored. What
     * gets opened is decided by the view model and comes back through getOpenLink.
     */
    private void onInfoLinkClick(View v) {

        viewModel.onInfoLinkClicked();
    }

    private void addParagraphs(CollectorPromotionDetails details) {

        // The paragraphs of the previous details make way, then the new ones are appended in the
        // order buildParagraphs returns them.
        paragraphList.removeAllViews();
        for (InfoParagraph paragraph : buildParagraphs(details)) {
            // requireContext throws if the fragment is detached, so this only works while details
            // arrive with the fragment attached.
            InfoParagraphView paraView = new InfoParagraphView(requireContext(), paragraph);
            paragraphList.addView(paraView);
        }
    }

    private List<InfoParagraph> buildParagraphs(CollectorPromotionDetails details) {
        // Fixed order and count: always six paragraphs. Paragraphs four and six don't depend on
        // the details at all.
        return Arrays.asList(buildParagraphOne(details),
                buildParagraphTwo(details),
                buildParagraphThree(details),
                buildParagraphFour(),
                buildParagraphFive(details),
                buildParagraphSix());
    }

    private InfoParagraph buildParagraphOne(CollectorPromotionDetails details) {
        String text = getString(R.string.collector_promo_info_para_one, details.getName());
        // The first four paragraphs carry the numbers 1 to 4. Paragraphs five and six use the
        // constructor without a number.
        return new InfoParagraph(1, text);
    }

    private InfoParagraph buildParagraphTwo(CollectorPromotionDetails details) {

        // The spend amount goes through the static UK currency format, while target and reward use
        // the injected priceFormatter. The same details can therefore show amounts in two styles.
        String spendAmount = currencyFormat.format(details.getSpendAmount());
        String target = priceFormatter.format(details.getTarget());
        String reward = priceFormatter.format(details.getReward());

        String text = getString(R.string.collector_promo_info_para_two,
                spendAmount,
                target,
                reward);

        return new InfoParagraph(2, text);
    }

    private InfoParagraph buildParagraphThree(CollectorPromotionDetails details) {

        // Here the target uses formatWhole rather than the format call used in paragraph two.
        String target = priceFormatter.formatWhole(details.getTarget());
        String spendAmount = currencyFormat.format(details.getSpendAmount());
        String points = pointsFormatter.format(details.getPoints());
        // The points are given twice, once plain and once with a label, to fill separate
        // placeholders in the resource string.
        String pointsText = pointsFormatter.formatWithLabel(details.getPoints(), true);

        String text = getString(R.string.collector_promo_info_para_three,
                target,
                spendAmount,
                points,
                pointsText);

        return new InfoParagraph(3, text);
    }

    private InfoParagraph buildParagraphFour() {

        String text = getString(R.string.collector_promo_info_para_four);

        return new InfoParagraph(4, text);
    }

    private InfoParagraph buildParagraphFive(CollectorPromotionDetails details) {

        CharSequence part1 = textFactory.create(R.string.collector_promo_info_para_five_title)
                .build();

        String part2 = formatWeeks(details);

        // TextUtils.concat keeps any spans on the title. With no weeks, part2 is empty and the
        // text ends with the newline after the title.
        CharSequence text = TextUtils.concat(part1, "\n", part2);

        return new InfoParagraph(text);
    }

    // One line per week, or an empty string when there are no weeks
    private String formatWeeks(CollectorPromotionDetails details) {
        List<CollectorPromotionWeek> weeks = details.getWeeks();
        if (weeks == null || weeks.size() == 0) {
            return "";
        }

        // The capacity of 200 is only a sizing hint; the builder grows as needed.
        StringBuilder builder = new StringBuilder(200);

        // The first week is appended with no separator and each later one gets a leading newline,
        // so there is no trailing newline. Three weeks A, B and C give "A\nB\nC".
        builder.append(formatWeek(weeks.get(0)));

        for (int i = 1; i < weeks.size(); i++) {
            String weekValue = formatWeek(weeks.get(i));
            builder.append("\n");
            builder.append(weekValue);
        }

        return builder.toString();
    }

    private String formatWeek(CollectorPromotionWeek week) {
        String dateRange = dateRangeFormatter.formatRange(week.getStartDate(), week.getEndDate());

        // A week named "Week 1" gives "Week 1 - " followed by the range text from
        // dateRangeFormatter.
        return String.format("%s - %s", week.getName(), dateRange);
    }

    private InfoParagraph buildParagraphSix() {

        SpanBuilder builder = textFactory.link("retailer.example/offers");
        // The click listener routes the link tap to onInfoLinkClick. The linked span is appended
        // after the paragraph's resource text.
        builder.setClickListener(this::onInfoLinkClick);
        SpannableString spanned = builder.build();

        CharSequence text = TextUtils.concat(getString(R.string.collector_promo_info_para_six),
                spanned);

        return new InfoParagraph(text);
    }

    private void bindTitle(CollectorPromotionDetails details) {
        // The same promotion name fills both the heading and paragraph one.
        String title = getString(R.string.collector_promo_info_title, details.getName());
        headingView.setTitle(title);
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain the heading and info_paragraphs views, because the view binding
        // requires both.
        return R.layout.fragment_collector_promotion_info;
    }
}
