/*
 * Shows a promotion's history as swipeable weekly pages with one tab per week. onViewReady builds
 * the pager adapter and links the tabs to the pager. Promotion details then supply the weeks, and
 * a separate list of week states sets each tab's icon and jumps to the current week. An ended
 * promotion shows a toast and leaves the screen.
 */
package com.ralbetro.moreapp.myoffers.collector.history;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.collector.CollectorPromotionDetails;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.myoffers.collector.history.week.WeekPagerAdapter;
import com.ralbetro.moreapp.myoffers.collector.history.week.WeekPagerAdapterFactory;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

import java.util.List;

import javax.inject.Inject;

public class CollectorHistoryFragment extends BaseFragment<CollectorHistoryViewModel> {
    private WeekPagerAdapter weekPagerAdapter;

    @BindView(R.id.heading)
    MainHeadingView headingView;

    @BindView(R.id.week_tabs)
    TabLayout weekProgressTabs;

    @BindView(R.id.week_pager)
    ViewPager weekViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_collector_history;
    }

    @Override
    protected void observeViewModel() {
        viewModel.getTitle().observe(getViewLifecycleOwner(), this::showHeading);

        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);

        viewModel.getPromotion().observe(getViewLifecycleOwner(), this::showHistory);

        viewModel.getWeekStates().observe(getViewLifecycleOwner(), this::updateWeeks);

        viewModel.getPromotionEnded().observe(getViewLifecycleOwner(), new ActionObserver(this::showPromotionEnded));
    }

    @Override
    protected void onViewReady(View view, Bundle bundle) {
        setupToolbar();

        // The child fragment manager ties the week pages to this fragment, and setupWithViewPager
        // builds the tabs from the adapter's pages.
        weekPagerAdapter = weekPagerAdapterFactory.create(getChildFragmentManager());

        weekViewPager.setAdapter(weekPagerAdapter);
        weekProgressTabs.setupWithViewPager(weekViewPager);
    }

    private void showHeading(String heading) {
        headingView.setTitle(heading);
    }

    private void showHistory(CollectorPromotionDetails promotion) {
        // A null promotion leaves the weeks already in the adapter in place.
        if (promotion != null) {
            weekPagerAdapter.setWeeks(promotion.getWeeks());
        }
    }

    private void updateWeeks(List<WeekProgressState> weeks) {
        updateTabIcons(weeks);
        scrollToCurrentWeek(weeks);
    }

    /**
     * Walks the tabs, not the list, so the list needs at least one state per tab or get throws
     * IndexOutOfBoundsException. States beyond the tab count are ignored, and with no tabs nothing
     * changes.
     */
    private void updateTabIcons(List<WeekProgressState> weeks) {
        for (int i = 0; i < weekProgressTabs.getTabCount(); i++) {
            WeekProgressState state = weeks.get(i);
            TabLayout.Tab tab = weekProgressTabs.getTabAt(i);

            if (tab != null) {
                tab.setIcon(getTabIcon(state));
            }
        }
    }

    /**
     * Jumps without animation to the first CURRENT_WEEK. For [TARGET_REACHED, TARGET_NOT_REACHED,
     * CURRENT_WEEK] it selects page 2, and with no current week the pager stays where it is.
     */
    private void scrollToCurrentWeek(List<WeekProgressState> weeks) {
        for (int week = 0; week < weeks.size(); week++) {
            if (weeks.get(week) == WeekProgressState.CURRENT_WEEK) {
                weekViewPager.setCurrentItem(week, false);
                return;
            }
        }
    }

    private void showPromotionEnded() {
        String message = "This promotion has now ended";
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
        navigateBack();
    }

    /**
     * Covers the three known states; a null state throws NullPointerException at the switch, and
     * any other value reaches the IllegalStateException.
     */
    private int getTabIcon(WeekProgressState state) {
        switch (state) {
            case CURRENT_WEEK:
                return R.drawable.ic_check_circle_yellow;
            case TARGET_REACHED:
                return R.drawable.ic_check_circle_green;
            case TARGET_NOT_REACHED:
                return R.drawable.ic_check_circle_grey;
        }

        throw new IllegalStateException("Unknown progress state");
    }

    @Override
    protected CollectorHistoryViewModel createViewModel(ViewModelFactory provider) {
        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // reused while the fragment lives, for example across a configuration change.
        return ViewModelProviders.of(this, provider).get(CollectorHistoryViewModel.class);
    }

    @Inject
    WeekPagerAdapterFactory weekPagerAdapterFactory;
}
