package com.ralbetro.moreapp.api.service.points.transactionhistory.transaction;

import java.util.Date;

/**
 * One entry of a points scheme's transaction history.
 */
public class TransactionEntry {

    private int tokens;
    private Date date;

    /** An earn for points added, a burn (with the points given) for points taken. */
    public static TransactionEntry of(int points, long date) {
        TransactionEntry entry = points >= 0 ? new EarnTransaction() : new BurnTransaction();
        entry.tokens = Math.abs(points);
        entry.date = new Date(date);
        return entry;
    }

    public int getTokens() {
        return tokens;
    }

    public Date getDate() {
        return date;
    }
}
