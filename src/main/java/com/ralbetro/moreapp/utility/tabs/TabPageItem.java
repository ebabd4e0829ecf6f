package com.ralbetro.moreapp.utility.tabs;

import android.view.View;

/**
 * One page of a TabViewPager: its view, its tab title, and whether the pager may be swiped while
 * it shows (not on a map, whose drags must reach the map).
 */
public class TabPageItem {

    private final View view;
    private final String title;
    private final boolean swipingAllowed;

    public TabPageItem(View view, String title, boolean swipingAllowed) {
        this.view = view;
        this.title = title;
        this.swipingAllowed = swipingAllowed;
    }

    public TabPageItem(View view, String title) {
        this(view, title, true);
    }

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSwipingAllowed() {
        return swipingAllowed;
    }
}
