package com.ralbetro.moreapp.myoffers.personalised.card;

/**
 * Whether the customer has personalised offers to open.
 */
public enum OffersState {
    NO_OFFERS,
    HAS_OFFERS
}
