package com.ralbetro.moreapp.api.service.clubs;

/**
 * The state of the customer's e-mail address: whether it is verified, and the page where it can
 * be changed.
 */
public class EmailVerification {

    private String email;
    private boolean verified;
    private String changeEmailUrl;

    public String getEmail() {
        return email;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getChangeEmailUrl() {
        return changeEmailUrl;
    }
}
