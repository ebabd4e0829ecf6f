/*
 * Holds one qualifying purchase of a week for its transaction row: the date, the location and the
 * qualifying spend, taken from the server's transaction when the week's rows are built.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week.transactions;

import com.ralbetro.moreapp.myoffers.collector.history.week.CollectorWeekItem;

import java.util.Date;

/**
 * A qualifying purchase of the week: when, where and how much.
 */
public class CollectorWeekTransactionItem implements CollectorWeekItem {

    private final Date date;
    private final String location;
    private final double spend;

    public CollectorWeekTransactionItem(Date date, String location, double spend) {
        this.date = date;
        this.location = location;
        this.spend = spend;
    }

    public Date getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public double getSpend() {
        return spend;
    }
}
