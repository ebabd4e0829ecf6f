package com.ralbetro.moreapp.myclubs.nonactivated;

/**
 * What the e-mail-not-verified text names: the customer's e-mail address and the club.
 */
public class EmailNotVerifiedDetails {

    private final String primaryText;
    private final String secondaryText;

    public EmailNotVerifiedDetails(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }
}
