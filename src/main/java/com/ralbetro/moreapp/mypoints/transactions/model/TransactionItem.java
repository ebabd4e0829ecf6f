package com.ralbetro.moreapp.mypoints.transactions.model;

/**
 * One row of a points history: a redemption (its value) or points earned (at a store).
 *
 * @param <T> the type of the redeemed value
 */
public class TransactionItem<T> {

    private final String date;
    private final String dateLabel;
    private final T redeemedValue;
    private final String storeName;
    private final Integer earnedPoints;
    private final CharSequence pointsText;
    private final CharSequence total;

    public TransactionItem(String date, String dateLabel, T redeemedValue, String storeName, Integer earnedPoints,
                           CharSequence pointsText, CharSequence total) {
        this.date = date;
        this.dateLabel = dateLabel;
        this.redeemedValue = redeemedValue;
        this.storeName = storeName;
        this.earnedPoints = earnedPoints;
        this.pointsText = pointsText;
        this.total = total;
    }

    public String getDate() {
        return date;
    }

    /** "Today" for today's entries, else null and the date is shown. */
    public String getDateLabel() {
        return dateLabel;
    }

    public T getRedeemedValue() {
        return redeemedValue;
    }

    public String getStoreName() {
        return storeName;
    }

    public Integer getEarnedPoints() {
        return earnedPoints;
    }

    public CharSequence getPointsText() {
        return pointsText;
    }

    public CharSequence getTotal() {
        return total;
    }
}
