/*
 * One spend transaction within a collector promotion week, filled from JSON by Gson and read
 * through getters.
 */
package com.ralbetro.moreapp.api.service.promotions.collector;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CollectorPromotionTransaction {

    /**
     * The JSON keys transactionDate and transactionIn map onto date and location; the other fields
     * use their own names as keys.
     */
    @SerializedName("transactionDate")
    private Date date;
    @SerializedName("transactionIn")
    private String location;
    private double qualifyingSpend;
    private String storeName;

    public Date getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public double getQualifyingSpend() {
        return qualifyingSpend;
    }

    public String getStoreName() {
        return storeName;
    }
}
