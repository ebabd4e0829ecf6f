/*
 * A Trigger subtype that carries one integer, readable through its getter.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion.trigger;

public class WeeklyCollectorPointsBonusTrigger extends Trigger {
    private int matchingCount;

    public int getMatchingCount() {
        return matchingCount;
    }
}
