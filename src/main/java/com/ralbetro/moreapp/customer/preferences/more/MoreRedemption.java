package com.ralbetro.moreapp.customer.preferences.more;

import com.ralbetro.matchandmore.app.R;

/**
 * How the customer takes the vouchers of their More points: loaded onto the card or printed at the till.
 */
public enum MoreRedemption {
    LOAD_TO_CARD(R.string.more_redemption_load_to_card),
    PRINT_AT_TILL(R.string.more_redemption_print_at_till);

    private final int labelResId;

    MoreRedemption(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }
}
