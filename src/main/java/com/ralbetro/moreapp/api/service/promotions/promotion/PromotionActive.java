/*
 * Holds the end date of a promotion's active period, parsed with PromotionsDateAdapter;
 * Promotion.getExpiryDate reads this value.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion;

import com.google.gson.annotations.JsonAdapter;
import com.ralbetro.moreapp.api.service.promotions.PromotionsDateAdapter;

import java.util.Date;

@SuppressWarnings({"unused"})
public class PromotionActive {

    @JsonAdapter(PromotionsDateAdapter.class)
    private Date endDate;

    public Date getEndDate() {
        return endDate;
    }
}
