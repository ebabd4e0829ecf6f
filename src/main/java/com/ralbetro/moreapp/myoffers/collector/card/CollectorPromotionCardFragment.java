/*
 * Shows a clickable card for the customer's collector promotion and hides it when the view model
 * reports no card data. The icon is set once in onViewReady, and a tap anywhere on the card goes
 * to the view model. The view model answers with navigation events that open either the activation
 * screen or the history screen in the main activity. Card data fills the title with the promotion
 * name and the description with the target points.
 */
package com.ralbetro.moreapp.myoffers.collector.card;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BackPressHandler;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myoffers.collector.activation.CollectorPromotionActivationFragment;
import com.ralbetro.moreapp.myoffers.collector.history.CollectorHistoryFragment;
import com.ralbetro.moreapp.mypoints.PointsFormatter;

import javax.inject.Inject;

public class CollectorPromotionCardFragment extends BaseFragment<CollectorPromotionCardViewModel> {
    @BindView(R.id.icon)
    ImageView iconView;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.description)
    TextView descriptionView;

    @Override
    protected int getLayoutResId() {
        return R.layout.view_generic_card;
    }

    @Override
    protected void onViewReady(View view, Bundle bundle) {
        // The icon does not depend on card data, so it is set once when the view is ready.
        iconView.setImageResource(R.drawable.ic_collector_star);

        // The listener is on the root view, so a tap anywhere on the card reaches onCardClicked.
        view.setOnClickListener(this::onCardClick);
    }

    @Override
    protected void observeViewModel() {
        observeEvent(viewModel.getNavigation(), this::openScreen);

        viewModel.getCardData().observe(getViewLifecycleOwner(), this::showCard);
    }

    private void onCardClick(View view) {
        viewModel.onCardClicked();
    }

    private void openScreen(CollectorCardDestination destination) {
        // The result of getActivity() is cast to MainActivity, so a host of any other type throws
        // ClassCastException. A null result skips navigation.
        MainActivity mainActivity = (MainActivity) getActivity();
        BackPressHandler screen = createScreen(destination);

        if (mainActivity != null && screen != null) {
            mainActivity.showFragment(screen);
        }
    }

    /**
     * Maps only ACTIVATE and HISTORY; any other destination, such as INFO, returns null and
     * openScreen then skips navigation.
     */
    private BackPressHandler createScreen(CollectorCardDestination destination) {
        switch (destination) {
            case ACTIVATE:
                return new CollectorPromotionActivationFragment();
            case HISTORY:
                return new CollectorHistoryFragment();
            default:
                return null;
        }
    }

    private void showCard(CollectorCardData card) {
        // A customer without a collector promotion has no card.
        requireView().setVisibility(card == null ? View.GONE : View.VISIBLE);
        // Returning here leaves the last title and description in the views, but the hidden card
        // does not show them.
        if (card == null) {
            return;
        }
        showTitle(card.getPromotionName());
        showDescription(card.getTargetPoints());
    }

    private void showTitle(String promotionName) {
        String title = getString(R.string.collector_promo_card_title, promotionName);
        titleView.setText(title);
    }

    private void showDescription(int targetPoints) {
        // Passes true, as the activation screen does for its points label, so both screens format
        // points in the same way.
        String formattedPoints = pointsFormatter.formatPoints(targetPoints, true);
        String description = getString(R.string.collector_promo_card_description, formattedPoints);
        descriptionView.setText(description);
    }

    @Override
    protected CollectorPromotionCardViewModel createViewModel(ViewModelFactory provider) {
        return provider.create(CollectorPromotionCardViewModel.class);
    }

    @Inject
    PointsFormatter pointsFormatter;
}
