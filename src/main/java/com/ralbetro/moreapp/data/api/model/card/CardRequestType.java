package com.ralbetro.moreapp.data.api.model.card;

/**
 * What the customer asks the server to do with their card.
 */
public enum CardRequestType {
    /** Cancel the card, with no new one. */
    CANCEL,
    /** Replace a lost, stolen or damaged card with a new card number. */
    LOST_STOLEN_DAMAGED
}
