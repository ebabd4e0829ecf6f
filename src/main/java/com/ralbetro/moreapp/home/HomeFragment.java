/*
 * Home screen that greets the customer and shows either the selected store or a prompt to choose
 * one. onViewReady asks HomeViewModel to load the store. LiveData observers then update the
 * loading state, the greeting, the store block and the location permission prompt. Both store
 * buttons navigate to StoreFinderFragment and differ only in the mode they pass. The injected
 * ClickDelegate runs the location permission check and calls back into the view model to request a
 * location.
 */
package com.ralbetro.moreapp.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningTimes;
import com.ralbetro.moreapp.data.model.stores.Store;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderMode;
import com.ralbetro.moreapp.mystore.finder.StoreFinderFragment;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.OpeningTimesFormatter;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment<HomeViewModel> {

    @BindView(R.id.customer_name)
    TextView welcomeBackCustomerNameView;

    @BindView(R.id.store_name)
    TextView homeStoreNameView;

    @BindView(R.id.store_opening_times)
    TextView homeStoreOpeningTimesView;

    @BindView(R.id.selected_store_group)
    View selectedStoreInfoGroup;

    @BindView(R.id.choose_store_button)
    TextView chooseStoreButton;

    @BindView(R.id.change_store_button)
    TextView changeStoreButton;

    @Inject
    ClickDelegate storeNavigator;

    @Inject
    OpeningTimesFormatter openingTimesFormatter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opts the fragment into options-menu callbacks. It is set at attach time, so it is in
        // place before the view is created.
        setHasOptionsMenu(true);
    }

    @Override
    protected void observeViewModel() {
        // Method references keep the observer bodies in the private helpers below. The view
        // lifecycle owner ends delivery when the view is destroyed.
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);
        viewModel.getCustomerName().observe(getViewLifecycleOwner(), this::onCustomerNameChanged);
        viewModel.getSelectedStore().observe(getViewLifecycleOwner(), this::updateSelectedStore);
        viewModel.getLocationPrompt().observe(getViewLifecycleOwner(), this::showLocationPrompt);
    }

    @OnClick(R.id.change_store_button)
    void onChangeStoreButtonClick() {
        // Opens the store finder in VIEW mode; the choose button below uses CHANGE mode.
        navigateTo(StoreFinderFragment.newInstance(StoreFinderMode.VIEW));
    }

    @OnClick(R.id.choose_store_button)
    void onChooseStoreButtonClick() {
        navigateTo(StoreFinderFragment.newInstance(StoreFinderMode.CHANGE));
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Starts the load after the view exists, so the selected-store observer can fill the bound
        // views when the result arrives.
        viewModel.loadSelectedStore();
    }

    @Override
    protected HomeViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(HomeViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    private void setWelcomeText(String name) {
        welcomeBackCustomerNameView.setText(name);
    }

    /**
     * A null store means none is selected: the store details and the change button are hidden, and
     * only the choose button shows. A non-null store shows the details and the change button and
     * fills in the name and opening times.
     */
    private void updateSelectedStore(Store store) {
        if (store == null) {
            selectedStoreInfoGroup.setVisibility(View.GONE);
            chooseStoreButton.setVisibility(View.VISIBLE);
            changeStoreButton.setVisibility(View.GONE);
        } else {
            selectedStoreInfoGroup.setVisibility(View.VISIBLE);
            chooseStoreButton.setVisibility(View.GONE);
            changeStoreButton.setVisibility(View.VISIBLE);
            setOpeningTimes(store);
            setStoreName(store);
        }
    }

    private void setStoreName(Store store) {
        homeStoreNameView.setText(store.getName());
    }

    /**
     * Formatting is left to OpeningTimesFormatter, and the store's opening times are passed to it
     * unchanged.
     */
    private void setOpeningTimes(Store store) {
        OpeningTimes openingTimes = store.getOpeningTimes();
        String openingTimesSummary = openingTimesFormatter.format(openingTimes);
        homeStoreOpeningTimesView.setText(openingTimesSummary);
    }

    private void showLocationPrompt(boolean prompt) {
        // The prompt flag goes to the delegate along with the request callback. getView() is set
        // here because this runs from an observer tied to the view lifecycle.
        storeNavigator.checkLocationPermission(getView(), viewModel::requestLocation, prompt);
    }

    private void onCustomerNameChanged(String name) {
        setWelcomeText(name);
    }
}
