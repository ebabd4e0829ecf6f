/*
 * Binds the history fragment's heading, week tabs and week pager by id, and fails with a
 * descriptive error if any of them is missing or of the wrong type. unbind sets those fields back
 * to null, so the fragment must not touch them afterwards.
 */
package com.ralbetro.moreapp.myoffers.collector.history;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class CollectorHistoryFragment_ViewBinding implements Unbinder {
    private CollectorHistoryFragment target;

    public CollectorHistoryFragment_ViewBinding(CollectorHistoryFragment target, View source) {
        this.target = target;

        target.headingView = Utils.findRequiredViewAsType(source, R.id.heading, "field 'headingView'", MainHeadingView.class);
        target.weekProgressTabs = Utils.findRequiredViewAsType(source, R.id.week_tabs, "field 'weekProgressTabs'", TabLayout.class);
        target.weekViewPager = Utils.findRequiredViewAsType(source, R.id.week_pager, "field 'weekViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CollectorHistoryFragment fragment = target;
        // target is nulled first, so calling unbind twice throws instead of clearing the fields
        // again.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.headingView = null;
        fragment.weekProgressTabs = null;
        fragment.weekViewPager = null;
    }
}
