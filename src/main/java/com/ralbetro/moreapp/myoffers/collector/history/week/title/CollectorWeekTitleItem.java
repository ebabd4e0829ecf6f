package com.ralbetro.moreapp.myoffers.collector.history.week.title;

import com.ralbetro.moreapp.myoffers.collector.history.week.CollectorWeekItem;

/**
 * The title row of a week's page: the collector promotion's name.
 */
public class CollectorWeekTitleItem implements CollectorWeekItem {

    private final CharSequence collectorType;

    public CollectorWeekTitleItem(CharSequence collectorType) {
        this.collectorType = collectorType;
    }

    public CharSequence getCollectorType() {
        return collectorType;
    }
}
