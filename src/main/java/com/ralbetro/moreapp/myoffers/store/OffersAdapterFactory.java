/*
 * Builds the offers list adapter, pairing a new ItemDiffCallback with the click listener the
 * caller passes in.
 */
package com.ralbetro.moreapp.myoffers.store;

import javax.inject.Inject;

/**
 * Makes the store offers list's adapter.
 */
public class OffersAdapterFactory {

    @Inject
    public OffersAdapterFactory() {
    }

    StoreOffersAdapter create(StoreOffersAdapter.OnPromotionClickListener clickListener) {
        return new StoreOffersAdapter(new ItemDiffCallback(), clickListener);
    }
}
