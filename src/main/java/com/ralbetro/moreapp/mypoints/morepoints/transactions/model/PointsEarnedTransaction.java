/*
 * Immutable record of points earned in one transaction. It adds the points amount and three
 * free-text descriptions (how, where and at which store) to the id and date held by Transaction.
 */
package com.ralbetro.moreapp.mypoints.morepoints.transactions.model;

import java.util.Date;

public class PointsEarnedTransaction extends Transaction {

    /**
     * Whole points as an int, and nothing here checks its sign.
     */
    private final int pointsEarned;
    private final String howEarned;
    private final String whereEarned;
    private final String storeNameEarned;

    public PointsEarnedTransaction(int id, Date date, int pointsEarned, String howEarned,
                                   String whereEarned, String storeNameEarned) {
        super(id, date);
        this.pointsEarned = pointsEarned;
        this.howEarned = howEarned;
        this.whereEarned = whereEarned;
        this.storeNameEarned = storeNameEarned;
    }

    public String getHowEarned() {
        return howEarned;
    }

    public int getPointsEarned() {
        return pointsEarned;
    }

    public String getStoreNameEarned() {
        return storeNameEarned;
    }

    public String getWhereEarned() {
        return whereEarned;
    }

    /**
     * Prints only the four fields declared here and leaves out the id and date from Transaction.
     */
    @Override
    public String toString() {
        return "PointsEarnedTransaction(pointsEarned=" + this.getPointsEarned() + ", howEarned=" + this.getHowEarned() + ", whereEarned=" + this.getWhereEarned() + ", storeNameEarned=" + this.getStoreNameEarned() + ")";
    }
}
