package com.ralbetro.moreapp.myoffers.collector.history.week.card;

import com.ralbetro.moreapp.myoffers.collector.history.week.CollectorWeekItem;

import java.util.Date;
import java.util.Locale;

/**
 * The progress card of a week: its target, the purchases that count, the spend so far and the
 * week's dates.
 */
public class CollectorWeekCardItem implements CollectorWeekItem {

    private final String week;
    private final CharSequence collectorType;
    private final double target;
    private final double amountFrom;
    private final double currentSpend;
    private final boolean currentWeek;
    private final Date startDate;
    private final Date endDate;

    public CollectorWeekCardItem(String week, CharSequence collectorType, double target, double amountFrom,
                                 double currentSpend, boolean currentWeek, Date startDate, Date endDate) {
        this.week = week;
        this.collectorType = collectorType;
        this.target = target;
        this.amountFrom = amountFrom;
        this.currentSpend = currentSpend;
        this.currentWeek = currentWeek;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** The target in pounds with its pence, as it follows a pound sign. */
    public String getTargetSpend() {
        return String.format(Locale.UK, "%.2f", target);
    }

    /** The smallest purchase that counts. */
    public double getAmountFrom() {
        return amountFrom;
    }

    /** The spend that reaches the target. */
    public double getAmountTo() {
        return target;
    }

    public double getCurrentSpendAmount() {
        return currentSpend;
    }

    public String getWeek() {
        return week;
    }

    public CharSequence getCollectorType() {
        return collectorType;
    }

    public boolean isTargetReached() {
        return currentSpend >= target;
    }

    /** Whether the week is still in progress, so its spend so far can still grow. */
    public boolean isCurrentSpend() {
        return currentWeek;
    }

    /** The progress bar counts pence. */
    public int getProgressMax() {
        return (int) Math.round(target * 100);
    }

    public int getProgress() {
        return (int) Math.round(Math.min(currentSpend, target) * 100);
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
