package com.ralbetro.moreapp.myaccount.morecard.requestcard;

/**
 * The server's answer to a new-card request: where the card will be sent.
 */
public class CardRequestResult {

    private String details;

    public String getDetails() {
        return details;
    }
}
