/*
 * Base for screens that list points transactions. A subclass supplies the row layout and may
 * supply a header fragment, and this class builds the list, the header and the transition helper
 * once the view is ready. The view model drives loading: each transactions request triggers a
 * load, progress and loading state update the overlays, and loaded transactions go to the adapter.
 * While the view exists, a callback on the parent fragment manager watches for
 * PointsPickerFragment instances and animates the list when one reports a picked value while a row
 * is selected. Destroying the view unregisters that callback and removes the fragment tied to the
 * adapter's selection.
 */
package com.ralbetro.moreapp.mypoints.transactions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import javax.inject.Inject;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.mypoints.picker.PointsPickerFragment;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerEvent;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerTransition;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.RecyclerTransitionHelper;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

public abstract class TransactionsFragment<V extends TransactionsViewModel> extends BaseFragment<V> {
	/**
	 * Hooks each PointsPickerFragment created in the parent manager, so its picked values lead to
	 * beginTransition.
	 */
	private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
		@Override
		public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
			if (f instanceof PointsPickerFragment) {
				PointsPickerFragment<?> pickerFragment = (PointsPickerFragment<?>) f;
				observeValuePicker(pickerFragment);
			}
		}
	};
	private TransactionsAdapter transactionsAdapter;
	private RecyclerTransitionHelper recyclerTransitionHelper;

	@BindView(R.id.transactions_list) protected RecyclerView transactionsListView;

	@Inject
	ClickDelegate loadingOverlay;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_redeem_transactions;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Unregisters so that pickers created after this view is gone are not observed;
		// getViewLifecycleOwner would throw once the view is destroyed.
		getParentFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
		// Relies on transactionsAdapter from setupRecyclerView still being set, because it reads
		// the adapter's selected id.
		removeSelectedFragment();
	}

	@Override
	protected void observeViewModel() {
		// Each emitted request is passed straight to loadTransactions.
		viewModel.getTransactionsRequest().observe(getViewLifecycleOwner(), viewModel::loadTransactions);
		viewModel.getProgressVisible().observe(getViewLifecycleOwner(), this::setLoading);
		viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::setLoadingState);
		// The method reference binds the current transactionsAdapter at this point, so
		// setupRecyclerView must already have created it or this throws a NullPointerException.
		viewModel.getTransactions().observe(getViewLifecycleOwner(), transactionsAdapter::setTransactions);

		// Passing false limits the callback to fragments of the parent manager itself, not to
		// their child fragments.
		getParentFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
	}

	@Override
	protected void onViewReady(View view, Bundle savedInstanceState) {
		setupToolbar();
		// Creates the adapter that observeViewModel, beginTransition and removeSelectedFragment
		// all use; the transition helper is created afterwards around the configured list.
		setupRecyclerView();
		addHeader(savedInstanceState);
		recyclerTransitionHelper = new RecyclerTransitionHelper(transactionsListView);
	}

	private void observeValuePicker(PointsPickerFragment<?> pickerFragment) {
		ValueObserver<ValuePickerEvent> valuePickerObserver = new ValueObserver<>(this::onValuePicked);
		// Observed with the view lifecycle, so the picker's updates stop when this fragment's view
		// is destroyed.
		pickerFragment.getPickedValue().observe(getViewLifecycleOwner(), valuePickerObserver);
	}

	private void onValuePicked(ValuePickerEvent ignored) {
		beginTransition();
	}

	protected void beginTransition() {
		// With no selected row there is nothing to animate, so the change is applied without a
		// transition.
		if (transactionsAdapter.hasSelection()) {
			Transition transition = new ValuePickerTransition().create(recyclerTransitionHelper);
			TransitionManager.beginDelayedTransition(transactionsListView, transition);
		}
	}

	protected void removeSelectedFragment() {
		int selectedPosition = transactionsAdapter.getSelectedId();
		// The adapter's selected id is passed to findFragmentById; if no fragment matches, nothing
		// is removed.
		Fragment selectedFragment = getParentFragmentManager().findFragmentById(selectedPosition);

		if (selectedFragment != null) {
			FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
			fragmentTransaction.remove(selectedFragment);
			// State loss is allowed because this runs from onDestroyView, which may come after the
			// state has been saved.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	protected abstract int getItemLayoutId();

	/** The part shown above the list, or null for none. */
	protected Fragment createHeaderFragment() {
		return null;
	}

	private void addHeader(Bundle savedInstanceState) {
		Fragment header = createHeaderFragment();
		// Skipped on restore, because the child fragment manager brings back the header it saved;
		// replacing it again would discard the restored one.
		if (header != null && savedInstanceState == null) {
			getChildFragmentManager().beginTransaction().replace(R.id.transactions_header, header).commit();
		}
	}

	protected void setupRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		transactionsListView.setLayoutManager(layoutManager);

		transactionsAdapter = new TransactionsAdapter(getItemLayoutId());
		transactionsListView.setAdapter(transactionsAdapter);
	}

	protected void setLoadingState(boolean isLoading) {
		// Hands the overlay this fragment's root view and viewModel::retry together with the flag.
		loadingOverlay.setLoading(getView(), viewModel::retry, isLoading);
	}
}
