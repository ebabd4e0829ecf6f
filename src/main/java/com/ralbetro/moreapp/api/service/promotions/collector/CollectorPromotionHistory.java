/*
 * Holds the list of weekly collector promotion records, set once through the constructor and
 * returned as stored by getWeeks.
 */
package com.ralbetro.moreapp.api.service.promotions.collector;

import java.util.List;

public class CollectorPromotionHistory {

    private List<CollectorPromotionWeek> weeks;

    public CollectorPromotionHistory(List<CollectorPromotionWeek> weeks) {
        this.weeks = weeks;
    }

    public List<CollectorPromotionWeek> getWeeks() {
        return weeks;
    }
}
