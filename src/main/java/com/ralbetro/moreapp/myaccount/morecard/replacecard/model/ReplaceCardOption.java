package com.ralbetro.moreapp.myaccount.morecard.replacecard.model;

import com.ralbetro.moreapp.data.api.model.card.CardRequestType;

/**
 * The card action the user chose on the Manage my card screen, awaiting confirmation.
 */
public class ReplaceCardOption {

    private final CardRequestType type;

    public ReplaceCardOption(CardRequestType type) {
        this.type = type;
    }

    public CardRequestType getType() {
        return type;
    }
}
