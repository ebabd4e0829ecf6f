package com.ralbetro.moreapp.api.service.points.action.redeem;

public class RedeemInStore extends RedeemAction {
    protected RedeemInStore() {
        // Passes a null scheme, so this constructor throws a NullPointerException when it is
        // invoked directly.
        super(0, null);
    }
}
