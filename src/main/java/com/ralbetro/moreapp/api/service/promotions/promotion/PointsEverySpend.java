/*
 * Promotion variant that words its incentive as a multiplier and blanks the minimum spend.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion;

@SuppressWarnings({"unused"})
public class PointsEverySpend extends Promotion {

    private String scheme;

    @Override
    public String getIncentiveValue() {
        // Maps "2", "3" and "4" to "Double", "Triple" and "Quadruple"; any other value gets an x
        // suffix, so "5" becomes "5x".
        switch (super.getIncentiveValue()) {
            case "2":
                return "Double";
            case "3":
                return "Triple";
            case "4":
                return "Quadruple";
        }
        return super.getIncentiveValue() + "x";
    }

    @Override
    public String getMinimumSpend() {
        return "";
    }
}
