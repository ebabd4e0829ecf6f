/*
 * Shows two tappable promotional tiles whose labels are restyled in code. Taps go to
 * PriceCutViewModel, which signals back through two LiveData click streams, and the observers then
 * open the matching web pages. Label styling runs once per created view in onViewReady, after the
 * base class's own setup.
 */
package com.ralbetro.moreapp.home.pricecut;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class PriceCutFragment extends BaseFragment<PriceCutViewModel> {

    @BindView(R.id.txt_price_cut_click)
    TextView priceCutClick;

    @BindView(R.id.txt_good_things_info_click)
    TextView goodThingsInfoClick;

    /**
     * Despite its type name, this is used here only as a factory that returns a SpanBuilder for a
     * string resource.
     */
    @Inject
    ProgressHelper spannableFactory;

    @Override
    protected void observeViewModel() {
        // Each stream maps to one page. The observers are bound to the view lifecycle, so they end
        // with the view.
        viewModel.getPriceNewsClicks().observe(getViewLifecycleOwner(), new ActionObserver(() -> openPriceNewsPage()));
        viewModel.getMakeGoodThingsClicks().observe(getViewLifecycleOwner(), new ActionObserver(() -> openMakeGoodThingsPage()));
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The base call runs first, and the styling after it writes to the bound label views.
        super.onViewReady(view, savedInstanceState);
        styleTileTexts();
    }

    /**
     * Bound to the whole tile view rather than the label, so a tap anywhere on the tile counts.
     */
    @OnClick(R.id.view_good_things_info_tile)
    public void onGoodThingsInfoTileClick() {
        viewModel.openGoodThingsInfo();
    }

    @OnClick(R.id.view_price_cut_tile)
    public void onPriceCutTileClick() {
        viewModel.openPriceCut();
    }

    @Override
    protected PriceCutViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(PriceCutViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_price_cut;
    }

    private void openPriceNewsPage() {
        openUrl("https://my.grocer-portal.example/blog/food/price-news/");
    }

    private void openMakeGoodThingsPage() {
        openUrl("https://my.grocer-portal.example/make-good-things-happen/");
    }

    /**
     * Both labels get the same treatment. Semibold font and white colour are set on the builder
     * and apply() is called. The built text is then appended to a new SpannableStringBuilder and
     * placed in the view. The two blocks share no state, so either can change without affecting
     * the other.
     */
    private void styleTileTexts() {

        SpannableStringBuilder priceCutSpanTextBuilder = new SpannableStringBuilder();
        SpanBuilder priceCutSpan = spannableFactory.create(R.string.price_cut_click);
        priceCutSpan.setFont(R.font.agenda_semibold);
        priceCutSpan.setColor(R.color.white);
        priceCutSpan.apply();
        priceCutSpanTextBuilder.append(priceCutSpan.build());
        priceCutClick.setText(priceCutSpanTextBuilder);


        SpannableStringBuilder goodThingsInfoSpanTextBuilder = new SpannableStringBuilder();
        SpanBuilder goodThingsInfoSpan = spannableFactory.create(R.string.good_things_info_click);
        goodThingsInfoSpan.setFont(R.font.agenda_semibold);
        goodThingsInfoSpan.setColor(R.color.white);
        goodThingsInfoSpan.apply();
        goodThingsInfoSpanTextBuilder.append(goodThingsInfoSpan.build());
        goodThingsInfoClick.setText(goodThingsInfoSpanTextBuilder);

    }
}
