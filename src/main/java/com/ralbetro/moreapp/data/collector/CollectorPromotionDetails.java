package com.ralbetro.moreapp.data.collector;

import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionWeek;

import java.util.Date;
import java.util.List;

/**
 * A weekly collector promotion as its screens show it: its name, the smallest purchase that
 * counts, the weekly spend target, the spend over all its weeks, the points it pays, its weeks
 * with their transactions, and its end.
 */
public class CollectorPromotionDetails {

    private final String name;
    private final double spendAmount;
    private final double target;
    private final int points;
    private final List<CollectorPromotionWeek> weeks;
    private final Date endDate;

    public CollectorPromotionDetails(String name, double spendAmount, double target, int points,
                                     List<CollectorPromotionWeek> weeks, Date endDate) {
        this.name = name;
        this.spendAmount = spendAmount;
        this.target = target;
        this.points = points;
        this.weeks = weeks;
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public double getSpendAmount() {
        return spendAmount;
    }

    public double getTarget() {
        return target;
    }

    /** The spend that reaches the target in every week. */
    public double getReward() {
        return weeks == null ? 0 : target * weeks.size();
    }

    public int getPoints() {
        return points;
    }

    public List<CollectorPromotionWeek> getWeeks() {
        return weeks;
    }

    public boolean hasEnded() {
        return endDate != null && endDate.before(new Date());
    }
}
