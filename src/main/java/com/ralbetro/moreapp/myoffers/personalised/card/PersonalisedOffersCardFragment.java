/*
 * Drives a home-screen card that reports the user's personalised offers by mirroring view-model
 * state onto a description, a count button and a progress bar. observeViewModel subscribes to five
 * LiveData streams whose callbacks update the views, the main activity's badge and navigation.
 * Taps on the card or its button both go back to the view model, which answers through
 * openMyCouponsEvent to open the coupons screen. The hasOffers field is shared state:
 * showHasOffers records it, and updateLoadingState reads it to decide whether the button may
 * reappear once loading ends.
 */
package com.ralbetro.moreapp.myoffers.personalised.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myoffers.personalised.MyCouponsFragment;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

@SuppressLint("NonConstantResourceId")
public class PersonalisedOffersCardFragment extends BaseFragment<PersonalisedOffersCardViewModel> {
    @BindView(R.id.txt_description)
    TextView description;
    @BindView(R.id.txt_button)
    TextView button;
    @BindView(R.id.my_offers_progress_bar)
    ProgressBar progressBar;
    ProgressHelper navigator;

    /**
     * Last value passed to showHasOffers, kept so a later loading change knows whether to restore
     * the button; false until the offers state first arrives.
     */
    private boolean hasOffers = false;

    /**
     * Does nothing when the fragment is not attached, because getActivity() is null then.
     */
    private void updateMainBadge(int count) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.updateMyOffersBadge(count);
        }
    }

    /**
     * Root and button clicks are handled identically, so either tap gives one onCardClicked call
     * and the view model decides what follows.
     */
    private void onRootClick(View view) {
        viewModel.onCardClicked();
    }

    private void onButtonClick(View view) {
        viewModel.onCardClicked();
    }

    private void openMyCoupons() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.navigateTo(new MyCouponsFragment());
        }
    }

    /**
     * The count fills the button's format string and also goes to the activity badge, so the card
     * and the badge stay in step.
     */
    private void showOfferCount(int count) {
        String offersButtonText = getString(R.string.home_offers_button, count);
        button.setText(offersButtonText);

        updateMainBadge(count);
    }

    /**
     * Only the two listed states change the views; any other value falls through the switch
     * without effect.
     */
    private void handleOffersState(OffersState offersState) {
        switch (offersState) {
            case NO_OFFERS:
                showHasOffers(false);
                break;

            case HAS_OFFERS:
                showHasOffers(true);
                break;
        }
    }

    /**
     * The button shows only when loading has finished and offers exist, e.g. isLoading=false with
     * hasOffers=false hides it, while isLoading=true hides it whatever hasOffers is.
     */
    private void updateLoadingState(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        button.setVisibility(!isLoading && hasOffers ? View.VISIBLE : View.GONE);
        description.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_offers_tile;
    }

    @Override
    protected void observeViewModel() {
        // getView() is evaluated once, when the method reference is created, so this must run
        // after the view exists or it throws a NullPointerException.
        viewModel.clickableState().observe(getViewLifecycleOwner(), getView()::setClickable);
        viewModel.offersState().observe(getViewLifecycleOwner(), this::handleOffersState);
        viewModel.offerCount().observe(getViewLifecycleOwner(), this::showOfferCount);
        viewModel.loading().observe(getViewLifecycleOwner(), this::updateLoadingState);
        viewModel.openMyCouponsEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::openMyCoupons));
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        view.setOnClickListener(this::onRootClick);
        button.setOnClickListener(this::onButtonClick);
    }

    @Override
    protected PersonalisedOffersCardViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(PersonalisedOffersCardViewModel.class);
    }

    /**
     * The text and button follow the flag at once, and the flag is stored last so the next loading
     * update reuses it.
     */
    public void showHasOffers(boolean hasOffers) {
        description.setText(
                hasOffers ? R.string.home_offers_description_has_offers :
                        R.string.home_offers_description_no_offers);
        button.setVisibility(hasOffers ?
                View.VISIBLE : View.GONE);
        this.hasOffers = hasOffers;
    }
}
