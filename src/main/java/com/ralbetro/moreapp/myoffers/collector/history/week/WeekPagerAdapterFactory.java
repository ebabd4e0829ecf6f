package com.ralbetro.moreapp.myoffers.collector.history.week;

import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

/**
 * Makes the week pager's adapter on the history screen's child fragment manager.
 */
public class WeekPagerAdapterFactory {

    @Inject
    public WeekPagerAdapterFactory() {
    }

    public WeekPagerAdapter create(FragmentManager fragmentManager) {
        return new WeekPagerAdapter(fragmentManager);
    }
}
