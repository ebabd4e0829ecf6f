package com.ralbetro.moreapp.myoffers.store.card;

/**
 * What the store offers card shows: whether the customer has a home store, and its offer count.
 */
public class OffersCardState {

    private final boolean hasStore;
    private final int offerCount;

    OffersCardState(boolean hasStore, int offerCount) {
        this.hasStore = hasStore;
        this.offerCount = offerCount;
    }

    public boolean hasStore() {
        return hasStore;
    }

    public int getOfferCount() {
        return offerCount;
    }
}
