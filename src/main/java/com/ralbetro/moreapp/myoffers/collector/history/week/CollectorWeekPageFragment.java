/*
 * Shows one week of collector history as a vertical list. createArguments stores a week index in a
 * Bundle, and createViewModel reads it back into the view model. onViewReady builds the adapter
 * from the injected factory and attaches it to the recycler. observeViewModel sends each emitted
 * list to showItems, which replaces the adapter contents.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.utility.CurrencyFormatter;
import com.ralbetro.moreapp.utility.DateFormatter;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

import java.util.List;

import javax.inject.Inject;

public class CollectorWeekPageFragment extends BaseFragment<CollectorWeekViewModel> {

  @BindView(R.id.recycler_view)
  RecyclerView recycler;

  ProgressHelper textStyler;
  DateFormatter dateFormatter;
  CurrencyFormatter currencyFormatter;
  @Inject
  CollectorWeekAdapterFactory adapterFactory;

  private CollectorWeekAdapter adapter;

  /**
   * The "week_index" key must match the one createViewModel reads, or the page falls back to the
   * view model's own index.
   */
  static Bundle createArguments(int weekIndex) {
    Bundle args = new Bundle();
    args.putInt("week_index", weekIndex);
    return args;
  }

  private void showItems(final List<CollectorWeekItem> cards) {
    adapter.setItems(cards);
    // Each new list starts scrolled to its first row instead of keeping the previous scroll
    // offset.
    recycler.scrollToPosition(0);
  }

  @Override
  protected void observeViewModel() {
    // Observation is scoped to the view's lifecycle owner, so updates stop when the view is
    // destroyed even if the fragment survives.
    viewModel.getItems().observe(getViewLifecycleOwner(), this::showItems);
  }

  @Override
  protected void onViewReady(final View inflatedView, final Bundle savedInstanceState) {
    // A fresh adapter is created for every view creation, so it never outlives the recycler it is
    // attached to.
    adapter = adapterFactory.create();
    recycler.setLayoutManager(new LinearLayoutManager(inflatedView.getContext()));
    recycler.setAdapter(adapter);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_collector_week_page;
  }

  @Override
  protected CollectorWeekViewModel createViewModel(final ViewModelFactory viewModelFactoryProvider) {
    final CollectorWeekViewModel viewModel = viewModelFactoryProvider.create(CollectorWeekViewModel.class);
    // With no arguments, setWeekIndex is skipped entirely.
    if (getArguments() != null) {
      viewModel.setWeekIndex(getArguments().getInt("week_index"));
    }
    return viewModel;
  }
}
