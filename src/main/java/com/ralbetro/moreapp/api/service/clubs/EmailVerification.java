package com.ralbetro.moreapp.api.service.clubs;

/**
 * The customer's e-mail address, and the page where it can be changed.
 */
public class EmailVerification {

    private String email;
    private String changeEmailUrl;

    public String getEmail() {
        return email;
    }

    public String getChangeEmailUrl() {
        return changeEmailUrl;
    }
}
