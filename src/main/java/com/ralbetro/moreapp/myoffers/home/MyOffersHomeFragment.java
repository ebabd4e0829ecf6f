/*
 * Runs the offers home screen: it shows the offer count and an error snackbar, both driven by the
 * view model's loading, error and count LiveData, which observeViewModel wires to the methods
 * below. The error snackbar stays up until the error value turns false or the user taps retry.
 * Retry resets the view model and replaces the three child card fragments. The snackbar field
 * holds whichever snackbar is showing, so dismissSnackbar can close it later. The view model is
 * scoped to this fragment by ViewModelProvider.
 */
package com.ralbetro.moreapp.myoffers.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.myoffers.collector.card.CollectorPromotionCardFragment;
import com.ralbetro.moreapp.myoffers.personalised.card.PersonalisedOffersCardFragment;
import com.ralbetro.moreapp.myoffers.store.card.StoreOffersCardFragment;
import com.ralbetro.moreapp.utility.CardActions;

import javax.inject.Inject;

public class MyOffersHomeFragment extends BaseFragment<MyOffersHomeViewModel> {
    /**
     * Applied to every snackbar this fragment builds, before it is shown.
     */
    @Inject
    CardActions offerActions;
    /**
     * Filled by MyOffersHomeFragment_ViewBinding; it also anchors the error snackbar.
     */
    @BindView(R.id.txt_offers_count)
    @SuppressLint({"NonConstantResourceId"})
    TextView offerCount;
    /**
     * The error snackbar now on screen, or null when none is showing.
     */
    private Snackbar snackbar;

    private void onRetryClicked(View view) {
        this.viewModel.retry();
        // The cards are made afresh, so each loads again what the server failed to send.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.my_offers_personalised_card, new PersonalisedOffersCardFragment())
                .replace(R.id.my_offers_store_card, new StoreOffersCardFragment())
                .replace(R.id.my_offers_collector_card, new CollectorPromotionCardFragment())
                .commit();
    }

    private void showErrorSnackbar() {
        // LENGTH_INDEFINITE keeps the message up until the error clears or the user taps retry.
        this.snackbar = Snackbar.make(this.offerCount, R.string.promotion_retrieval_error, Snackbar.LENGTH_INDEFINITE);
        this.offerActions.apply(this.snackbar);
        // Retry hands the request back to the view model and the cards; the snackbar itself does
        // not reload anything.
        this.snackbar.setAction(R.string.retry, view -> onRetryClicked(view));
        this.snackbar.show();
    }

    /**
     * A true value shows a new snackbar; a false value closes the current one, if there is one.
     */
    private void onErrorStateChanged(boolean error) {
        if (error) {
            showErrorSnackbar();
        } else {
            dismissSnackbar();
        }
    }

    @Override
    protected void observeViewModel() {
        // Each observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is added again with the next view.
        this.viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);
        this.viewModel.getError().observe(getViewLifecycleOwner(), this::onErrorStateChanged);
        this.viewModel.getOfferCount().observe(getViewLifecycleOwner(), this::showOfferCount);
    }

    @Override
    protected void onViewReady(View view, Bundle bundle) {
        resetScreenState();
    }

    @Override
    protected MyOffersHomeViewModel createViewModel(ViewModelFactory viewModelFactory) {
        // The provider is scoped to this fragment, so it hands back the same view model instance
        // while the fragment lives, including across view rebuilds.
        return new ViewModelProvider(this, viewModelFactory).get(MyOffersHomeViewModel.class);
    }

    /**
     * The null check makes repeated calls harmless, and clearing the field keeps a dismissed
     * snackbar from being dismissed twice.
     */
    public void dismissSnackbar() {
        Snackbar current = this.snackbar;
        if (current != null) {
            current.dismiss();
            this.snackbar = null;
        }
    }

    public void showOfferCount(int count) {
        // The count fills the placeholder of the offers_list_count string resource.
        this.offerCount.setText(getResources().getString(R.string.offers_list_count, count));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_offers_home;
    }
}
