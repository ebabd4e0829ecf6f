/*
 * A card that, depending on the state from its view model, either shows a button with the
 * select_home_store text or shows an offer count, and opens a store finder or the store offers
 * list when tapped. onViewReady sets the fixed texts and asks the view model to load the home
 * store. The view model answers through three LiveData: a state that switches the card between its
 * no-store and offers layouts, a loading flag for the progress bar, and launch actions. Card taps
 * go to onCardClicked, and the view model chooses the action.
 */
package com.ralbetro.moreapp.myoffers.store.card;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myoffers.store.StoreOffersFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderMode;
import com.ralbetro.moreapp.utility.livedata.EventObserver;

public class StoreOffersCardFragment extends BaseFragment<StoreOffersCardViewModel> {

    @BindView(R.id.my_offers_card_icon)
    ImageView iconView;

    @BindView(R.id.my_offers_card_title)
    TextView titleView;

    @BindView(R.id.my_offers_card_details)
    TextView mainTextView;

    @BindView(R.id.my_offers_card_offer_count)
    TextView countView;

    @BindView(R.id.button)
    TextView button;

    @BindView(R.id.my_offers_progress_bar)
    ProgressBar progressBar;

    @Override
    protected void observeViewModel() {
        viewModel.getLaunchAction().observe(getViewLifecycleOwner(), new EventObserver<>(this::handleLaunchAction));
        viewModel.getState().observe(getViewLifecycleOwner(), this::updateState);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setProgressVisible);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        iconView.setImageResource(R.drawable.my_offers);
        titleView.setText(R.string.store_offers);
        mainTextView.setText(R.string.store_offers_message);
        button.setText(R.string.select_home_store);

        // The whole card root is the click target, not only the button.
        view.setOnClickListener(this::onCardClick);
        // Loading is requested only after the views have their texts and the click listener is
        // set.
        viewModel.loadHomeStore();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_offers_card;
    }

    private void onCardClick(View view) {
        viewModel.onCardClicked();
    }

    private void handleLaunchAction(LaunchAction launchAction) {
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        switch (launchAction) {
            case LAUNCH_CHOOSE_STORE:
                activity.showFragment(StoreFinderFragment.newInstance(StoreFinderMode.CHANGE));
                break;
            case LAUNCH_STORE_OFFERS:
                activity.showFragment(new StoreOffersFragment());
                break;
            // Any other launch action is ignored.
            default:
                // Do nothing!
        }
    }

    private void showOfferCount(int count) {
        // The count fills the format argument of offers_home_promotion_count, so 3 yields that
        // string with 3 in place of its placeholder.
        String countText = getString(R.string.offers_home_promotion_count, count);
        countView.setText(countText);
    }

    /**
     * Hides the icon and count and shows the button; the title keeps its text.
     */
    private void showNoStoreState() {
        iconView.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        mainTextView.setText(R.string.store_offers_no_store);
    }

    private void showOffersState() {
        button.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        countView.setVisibility(View.VISIBLE);
        mainTextView.setText(R.string.store_offers_message);
    }

    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateState(OffersCardState state) {
        // The offer count is read and shown only when a store is set.
        if (state.hasStore()) {
            showOfferCount(state.getOfferCount());
            showOffersState();
        } else {
            showNoStoreState();
        }
    }

    @Override
    protected StoreOffersCardViewModel createViewModel(ViewModelFactory viewModelFactoryProvider) {
        return ViewModelProviders.of(this, viewModelFactoryProvider).get(StoreOffersCardViewModel.class);
    }

}
