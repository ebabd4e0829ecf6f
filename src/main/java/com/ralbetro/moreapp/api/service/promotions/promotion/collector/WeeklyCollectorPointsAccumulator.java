/*
 * Groups a weekly target with its list of week entries, which Gson fills from the longer JSON key
 * named below.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion.collector;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeeklyCollectorPointsAccumulator {
    private int weeklyTarget;

    @SerializedName("weeklyCollectorPointsWeeks")
    private List<WeeklyCollectorPointsWeek> weeks;

    public int getWeeklyTarget() {
        return weeklyTarget;
    }

    public List<WeeklyCollectorPointsWeek> getWeeks() {
        return weeks;
    }
}
