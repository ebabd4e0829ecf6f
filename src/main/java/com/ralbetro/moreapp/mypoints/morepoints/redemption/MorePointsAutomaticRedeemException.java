package com.ralbetro.moreapp.mypoints.morepoints.redemption;

/**
 * Thrown when a More Points redemption is attempted while vouchers are printed at the till
 * automatically.
 */
public class MorePointsAutomaticRedeemException extends IllegalStateException {
    /**
     * As an IllegalStateException this is unchecked, so callers need not declare it.
     */
    public MorePointsAutomaticRedeemException() {
        super("Cannot redeem if printing at the till automatically");
    }
}
