package com.ralbetro.moreapp.api.service.promotions.promotion;

import java.util.List;

/**
 * One page of a store's offers.
 */
public class StoreOffers {
    private List<Promotion> promotions;

    public List<Promotion> getPromotions() {
        return promotions;
    }
}
