package com.ralbetro.moreapp.authentication;

/**
 * Why a login did not go through; LoginActivity shows each as a dialog or a message.
 */
public enum LoginError {
    CUSTOMER_DETAILS_RETRIEVAL_FAILED,
    TOO_MANY_LOGIN_REQUESTS,
    LOGIN_FAILED,
    REFRESH_TOKEN_EXPIRED,
    RECAPTCHA_FAILED,
    NOT_LOYALTY_MEMBER,
    REGISTRATION_INCOMPLETE
}
