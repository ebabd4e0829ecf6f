/*
 * Binds a TabLayout to a TabViewPager over a fixed array of pages. The adapter puts each page's
 * own view into the pager and takes it out again when the page is destroyed, and the tabs take
 * their titles from getPageTitle. A page-change listener turns swiping on or off to match the
 * selected page. The swipe flag is set once for the current item before the tabs are wired, since
 * onPageSelected only fires on later changes.
 */
package com.ralbetro.moreapp.utility.tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the pages' views in the pager, one tab each, and lets the pager be swiped only on pages
 * that allow it.
 */
public final class TabLayoutBinder {

    private TabLayoutBinder() {
    }

    public static void bind(TabLayout tabLayout, TabViewPager viewPager, TabPageItem[] pages) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's view is its own key, so comparing identity matches what
                // instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view is handed out every time, so destroyItem must remove it first;
                // adding a view that still has a parent throws.
                View view = pages[position].getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages[position].getTitle();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setSwipingAllowed(pages[position].isSwipingAllowed());
            }
        });
        viewPager.setSwipingAllowed(pages[viewPager.getCurrentItem()].isSwipingAllowed());
        tabLayout.setupWithViewPager(viewPager);
    }
}
