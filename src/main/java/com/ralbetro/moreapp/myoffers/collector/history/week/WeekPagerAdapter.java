/*
 * Feeds a ViewPager one page fragment per promotion week, each given only its position, and uses
 * the week's name as the page title. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps pages other than
 * the visible one from being resumed.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionWeek;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per week of the collector promotion, titled with the week's name.
 */
public class WeekPagerAdapter extends FragmentStatePagerAdapter {

    private List<CollectorPromotionWeek> weeks = new ArrayList<>();

    WeekPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setWeeks(List<CollectorPromotionWeek> weeks) {
        // A null list becomes an empty one, so getCount and getPageTitle never see null.
        this.weeks = weeks == null ? new ArrayList<>() : weeks;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        CollectorWeekPageFragment page = new CollectorWeekPageFragment();
        // Only the position is passed, so the page has to find its week by index.
        page.setArguments(CollectorWeekPageFragment.createArguments(position));
        return page;
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return weeks.get(position).getName();
    }
}
