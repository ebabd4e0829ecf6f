package com.ralbetro.moreapp.myoffers.collector.card;

/**
 * What the collector promotion card shows: the promotion's name and the points it pays.
 */
public class CollectorCardData {

    private final String promotionName;
    private final int targetPoints;

    CollectorCardData(String promotionName, int targetPoints) {
        this.promotionName = promotionName;
        this.targetPoints = targetPoints;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public int getTargetPoints() {
        return targetPoints;
    }
}
