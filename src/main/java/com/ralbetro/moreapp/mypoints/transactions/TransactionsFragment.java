package com.ralbetro.moreapp.mypoints.transactions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.mypoints.picker.PointsPickerFragment;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerEvent;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerTransition;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.RecyclerTransitionHelper;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

/**
 * Base list screen for transactions. It watches for PointsPickerFragment instances so it can
 * animate the list when a value is picked.
 */
public abstract class TransactionsFragment<V extends TransactionsViewModel> extends BaseFragment<V> {
	private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
		@Override
		public void c(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
			if (f instanceof PointsPickerFragment) {
				PointsPickerFragment<?> pickerFragment = (PointsPickerFragment<?>) f;
				observeValuePicker(pickerFragment);
			}
		}
	};
	private TransactionsAdapter transactionsAdapter;
	private RecyclerTransitionHelper recyclerTransitionHelper;

	@BindView(R.id.transactions_list) protected RecyclerView transactionsListView;

	ClickDelegate loadingOverlay;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_redeem_transactions;
	}

	@Override
	public void O0() {
		super.O0();

		// The callbacks are unregistered here and registered in observeViewModel, so an open
		// picker is not observed twice.
		I1().c1(fragmentCallbacks);
		// Any leftover fragment for the selected row is removed, so a stale picker does not stay
		// attached.
		removeSelectedFragment();
	}

	@Override
	protected void observeViewModel() {
		// A transactions request triggers a load in the view model.
		viewModel.getTransactionsRequest().g(n0(), viewModel::loadTransactions);
		viewModel.getProgressVisible().g(n0(), this::showProgress);
		viewModel.getLoadingState().g(n0(), this::setLoadingState);
		viewModel.getTransactions().g(n0(), transactionsAdapter::setTransactions);

		// false means only fragments of this manager itself are reported, not those of nested
		// managers.
		I1().M0(fragmentCallbacks, false);
	}

	@Override
	protected void onViewReady(View view, Bundle savedInstanceState) {
		setupToolbar();
		setupRecyclerView();
		recyclerTransitionHelper = new RecyclerTransitionHelper(transactionsListView);
	}

	private void observeValuePicker(PointsPickerFragment<?> pickerFragment) {
		// ValueObserver wraps the handler that runs the list transition once a value is picked.
		ValueObserver<ValuePickerEvent> valuePickerObserver = new ValueObserver<>(this::onValuePicked);
		pickerFragment.getPickedValue().g(n0(), valuePickerObserver);
	}

	private void onValuePicked(ValuePickerEvent ignored) {
		beginTransition();
	}

	protected void beginTransition() {
		// The transition only runs when a row is selected. Otherwise the list changes without
		// animation.
		if (transactionsAdapter.hasSelection()) {
			d.u.q transition = new ValuePickerTransition().create(recyclerTransitionHelper);
			d.u.o.a(transactionsListView, transition);
		}
	}

	protected void removeSelectedFragment() {
		int selectedPosition = transactionsAdapter.getSelectedId();
		// The selected id is used as the container id to look up the picker fragment for that row.
		Fragment selectedFragment = I1().X(selectedPosition);

		if (selectedFragment != null) {
			FragmentTransaction fragmentTransaction = I1().j();
			fragmentTransaction.n(selectedFragment);
			fragmentTransaction.i();
		}
	}

	protected abstract int getItemLayoutId();

	protected void setupRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(N());
		transactionsListView.setLayoutManager(layoutManager);

		transactionsAdapter = new TransactionsAdapter(getItemLayoutId());
		transactionsListView.setAdapter(transactionsAdapter);
	}

	protected void setLoadingState(boolean isLoading) {
		loadingOverlay.setLoading(m0(), viewModel::retry, isLoading);
	}
}
