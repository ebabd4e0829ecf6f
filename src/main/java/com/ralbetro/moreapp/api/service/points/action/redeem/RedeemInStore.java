package com.ralbetro.moreapp.api.service.points.action.redeem;

public class RedeemInStore extends RedeemAction {
    protected RedeemInStore() {
        // No scheme: a redemption read from JSON takes its scheme id and amount from the JSON.
        super(0, null);
    }
}
