/*
 * Shows a list of promotions with two spinners for filtering and sorting, all driven by
 * StoreOffersViewModel. onViewReady builds the spinner adapters and the list adapter, and
 * observeViewModel must run after it because it hands those adapters to LiveData observers. User
 * choices go the other way: the spinner listeners and the list's click callback call into the view
 * model, which answers through the same LiveData. When the view model pushes a selection back,
 * selectSpinnerItem detaches the spinner's listener so the change is not reported back as a new
 * user choice.
 */
package com.ralbetro.moreapp.myoffers.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.myoffers.store.details.StoreOfferDetailsFragment;
import com.ralbetro.moreapp.myoffers.store.options.FilterOption;
import com.ralbetro.moreapp.myoffers.store.options.SortOption;
import com.ralbetro.moreapp.utility.CardActions;

import java.util.List;

import javax.inject.Inject;

public class StoreOffersFragment extends BaseFragment<StoreOffersViewModel> implements StoreOffersAdapter.OnPromotionClickListener {

    @BindView(R.id.store_offers_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.filter_type)
    Spinner filterSpinner;

    @BindView(R.id.sort_order)
    Spinner sortSpinner;

    @BindView(R.id.no_offers_placeholder)
    FrameLayout noOffersPlaceholder;

    @Inject
    CardActions snackbarPresenter;
    @Inject
    OffersAdapterFactory offersAdapterFactory;
    @Inject
    Gson gson;

    /**
     * Snackbar from the most recent network error, kept so that a later false value can dismiss
     * it; it stays null until the first error.
     */
    private Snackbar snackbar;
    private ArrayAdapter<FilterOption> filterAdapter;
    private ArrayAdapter<SortOption> sortAdapter;
    /**
     * Created in setupRecyclerView with this fragment as its click listener.
     */
    private StoreOffersAdapter offersAdapter;

    @Override
    protected void observeViewModel() {
        viewModel.getFiltersEnabled().observe(getViewLifecycleOwner(), this::setSpinnersEnabled);
        viewModel.getFilterOptions().observe(getViewLifecycleOwner(), this::updateFilterOptions);
        viewModel.getSelectedFilter().observe(getViewLifecycleOwner(), this::selectFilter);
        viewModel.getSortOptions().observe(getViewLifecycleOwner(), this::updateSortOptions);
        viewModel.getSelectedSort().observe(getViewLifecycleOwner(), this::selectSort);
        // The method reference captures offersAdapter when this line runs, so if setupRecyclerView
        // has not run yet, the reference is null and evaluating it throws NullPointerException.
        viewModel.getOffers().observe(getViewLifecycleOwner(), offersAdapter::submitList);
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), this::showNetworkError);
        observeEvent(viewModel.getOpenOfferDetails(), this::openOfferDetails);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);
        viewModel.getNoOffersVisible().observe(getViewLifecycleOwner(), this::setNoOffersVisible);
    }

    private void updateFilterOptions(List<FilterOption> options) {
        replaceAdapterItems(filterAdapter, options);
    }

    private void selectFilter(FilterOption option) {
        selectSpinnerItem(filterSpinner, option);
    }

    private void updateSortOptions(List<SortOption> options) {
        replaceAdapterItems(sortAdapter, options);
    }

    private void selectSort(SortOption option) {
        selectSpinnerItem(sortSpinner, option);
    }

    private void openOfferDetails(Promotion promotion) {
        // The promotion reaches the details screen as a Gson JSON string, so Promotion must
        // round-trip through Gson for that screen to rebuild it.
        navigateTo(StoreOfferDetailsFragment.newInstance(gson.toJson(promotion, Promotion.class)));
    }

    // Selects the item without notifying the spinner's listener
    private void selectSpinnerItem(Spinner spinner, Object option) {
        // Options are compared by reference, so only the same instance held in the spinner's
        // adapter matches; an equal but distinct object is never found and the selection stays as
        // it is.
        if (spinner.getSelectedItem() == option) return;

        // The current listener is saved and put back after the loop, whether or not a match was
        // found.
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i) == option) {
                // With no listener attached, this change does not call onFilterSelected or
                // onSortSelected, which would send the view model's own value back to it.
                spinner.setOnItemSelectedListener(null);
                spinner.setSelection(i, false);
                break;
            }
        }
        spinner.setOnItemSelectedListener(listener);
    }

    /**
     * Replaces the whole list; an empty list leaves the spinner with no items.
     */
    private <T> void replaceAdapterItems(ArrayAdapter<T> adapter, List<T> options) {
        adapter.clear();
        adapter.addAll(options);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar();
        setupFilterSpinner();
        setupSortSpinner();
        setupRecyclerView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_offers;
    }

    private void setupFilterSpinner() {
        // ArrayAdapter shows each option through its toString, using item_store_offers_spinner for
        // the closed spinner and item_store_offers_dropdown for the open list.
        filterAdapter = new ArrayAdapter<>(requireContext(), R.layout.item_store_offers_spinner);
        filterAdapter.setDropDownViewResource(R.layout.item_store_offers_dropdown);
        filterSpinner.setAdapter(filterAdapter);
        // The listener is attached only after the adapter is set, and it reads from this adapter.
        filterSpinner.setOnItemSelectedListener(filterListener);
    }

    private void setupSortSpinner() {
        sortAdapter = new ArrayAdapter<>(requireContext(), R.layout.item_store_offers_spinner);
        sortAdapter.setDropDownViewResource(R.layout.item_store_offers_dropdown);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(sortListener);
    }

    private void setupRecyclerView() {
        // The fragment is passed as the click listener, so item taps reach onOfferClick.
        offersAdapter = offersAdapterFactory.create(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(offersAdapter);
    }

    private void setSpinnersEnabled(boolean isEnabled) {
        filterSpinner.setEnabled(isEnabled);
        sortSpinner.setEnabled(isEnabled);
    }

    /**
     * Fades the empty-state placeholder in or out over 150 ms, acting only when the wanted state
     * differs from the current visibility, so repeated identical values start no new animation; a
     * placeholder that is INVISIBLE matches neither branch and is left unchanged.
     */
    private void setNoOffersVisible(boolean visible) {
        if (visible && noOffersPlaceholder.getVisibility() == View.GONE) {
            // Alpha is reset to 0 so the fade-in always starts from fully transparent.
            noOffersPlaceholder.setAlpha(0.f);
            noOffersPlaceholder.animate()
                    .alpha(1.f)
                    .setDuration(150)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The view stays GONE, taking no layout space, until the fade-in
                            // actually starts.
                            noOffersPlaceholder.setVisibility(View.VISIBLE);
                        }
                    });
        }

        if (!visible && noOffersPlaceholder.getVisibility() == View.VISIBLE) {
            noOffersPlaceholder.animate()
                    .alpha(0.f).
                    setDuration(150)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The view is set to GONE as soon as the fade-out starts.
                            noOffersPlaceholder.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the message up until a false value dismisses it; a false value
     * before any error has been shown does nothing, because snackbar is still null.
     */
    private void showNetworkError(boolean visible) {
        if (visible) {
            snackbar = Snackbar.make(requireView(), R.string.network_error, Snackbar.LENGTH_INDEFINITE);
            // Styling is applied by the injected CardActions before the snackbar is shown.
            snackbarPresenter.style(snackbar);
            snackbar.show();
        } else if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onOfferClick(Promotion promotion, int position) {
        // The position is ignored; the view model receives only the promotion.
        viewModel.onPromotionClicked(promotion);
    }

    /**
     * Field initializers run when the fragment is constructed, so both listeners exist before the
     * setup methods attach them; each one reads the chosen item from its spinner instead of from
     * position.
     */
    private final AdapterView.OnItemSelectedListener filterListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            viewModel.onFilterSelected((FilterOption) filterSpinner.getSelectedItem());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Not implemented
        }
    };

    private final AdapterView.OnItemSelectedListener sortListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            viewModel.onSortSelected((SortOption) sortSpinner.getSelectedItem());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Not implemented
        }
    };

    @Override
    protected StoreOffersViewModel createViewModel(ViewModelFactory viewModelFactoryProvider) {
        // The view model is scoped to this fragment, so it outlives the view and is reused while
        // the fragment lives.
        return ViewModelProviders.of(this, viewModelFactoryProvider).get(StoreOffersViewModel.class);
    }
}
