package com.ralbetro.moreapp.customer.preferences.myclubs.christmassaver;

import com.ralbetro.matchandmore.app.R;

/**
 * How the Christmas saver's savings are paid out at the till: printed automatically or when the customer asks.
 */
public enum XmasSaverRedemption {
    PRINT_AT_TILL_AUTOMATICALLY(R.string.xmas_saver_redemption_automatic),
    PRINT_AT_TILL_MANUALLY(R.string.xmas_saver_redemption_manual);

    private final int labelResId;

    XmasSaverRedemption(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
