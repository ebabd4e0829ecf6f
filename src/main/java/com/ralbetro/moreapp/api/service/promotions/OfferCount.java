/*
 * Holds a single offer count, set in the constructor and read-only afterwards.
 */
package com.ralbetro.moreapp.api.service.promotions;

public class OfferCount {

    private long count;

    public OfferCount(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }
}
