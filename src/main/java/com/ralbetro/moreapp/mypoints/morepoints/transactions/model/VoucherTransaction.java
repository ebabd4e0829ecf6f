/*
 * Immutable record of a voucher transaction: its type, its value in whole pounds and the store
 * name, on top of the id and date held by Transaction.
 */
package com.ralbetro.moreapp.mypoints.morepoints.transactions.model;

import java.util.Date;

public class VoucherTransaction extends Transaction {

    private final VoucherType voucherType;
    /**
     * Whole pounds only, so pence cannot be stored.
     */
    private final int amountPounds;
    private final String store;

    public VoucherTransaction(int id, Date date, VoucherType voucherType, int amountPounds, String store) {
        super(id, date);
        this.voucherType = voucherType;
        this.amountPounds = amountPounds;
        this.store = store;
    }

    public int getAmountPounds() {
        return amountPounds;
    }

    public String getStore() {
        return store;
    }

    public VoucherType getVoucherType() {
        return voucherType;
    }

    /**
     * Leaves out the id and date from Transaction.
     */
    @Override
    public String toString() {
        return "VoucherTransaction(voucherType=" + this.getVoucherType() + ", amountPounds=" + this.getAmountPounds() + ", store=" + this.getStore() + ")";
    }

}
