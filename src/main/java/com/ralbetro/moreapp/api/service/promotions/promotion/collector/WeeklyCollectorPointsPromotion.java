/*
 * A promotion subtype that adds one accumulator, filled by Gson from the key
 * "weeklyCollectorPointsAccumulator" and null when that key is absent.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion.collector;

import com.google.gson.annotations.SerializedName;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;

public class WeeklyCollectorPointsPromotion extends Promotion {
    @SerializedName("weeklyCollectorPointsAccumulator")
    private WeeklyCollectorPointsAccumulator accumulator;

    public WeeklyCollectorPointsAccumulator getAccumulator() {
        return accumulator;
    }
}
