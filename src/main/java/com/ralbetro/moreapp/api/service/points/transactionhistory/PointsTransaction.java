package com.ralbetro.moreapp.api.service.points.transactionhistory;

/**
 * One entry of a scheme's points history: points earned (positive) or redeemed (negative, with
 * the redeemed value in pounds).
 */
public class PointsTransaction {

    private String id;
    private long date;
    private int schemeId;
    private int points;
    private String storeName;
    private Integer redeemedValue;

    public long getDate() {
        return date;
    }

    public int getPoints() {
        return points;
    }

    public String getStoreName() {
        return storeName;
    }

    public Integer getRedeemedValue() {
        return redeemedValue;
    }
}
