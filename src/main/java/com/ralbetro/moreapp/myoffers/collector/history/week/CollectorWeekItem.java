package com.ralbetro.moreapp.myoffers.collector.history.week;

/**
 * A row of a week's page: its title, its progress card or one of its transactions.
 */
public interface CollectorWeekItem {
}
