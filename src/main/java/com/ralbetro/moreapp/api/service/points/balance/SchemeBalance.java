package com.ralbetro.moreapp.api.service.points.balance;

/**
 * The customer's balance in one loyalty scheme, in points.
 */
public class SchemeBalance {

    private int schemeId;
    private int balance;

    public int getBalance() {
        return balance;
    }
}
