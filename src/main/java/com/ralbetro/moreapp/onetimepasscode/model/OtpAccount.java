package com.ralbetro.moreapp.onetimepasscode.model;

/**
 * The account that a one-time passcode is sent to.
 */
public class OtpAccount {

    private final String email;

    public OtpAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
