package com.ralbetro.moreapp.domain.model.loyalty.scheme;

/**
 * The loyalty schemes that points and tokens are held in, by their server ids.
 */
public enum LoyaltyScheme {
    MORE_POINTS(1),
    CHRISTMAS_SAVER(2),
    GOOD_TO_GROW_CUSTOMER(3),
    GOOD_TO_GROW_SCHOOL(4);

    private final int id;

    LoyaltyScheme(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
