package com.ralbetro.moreapp.myclubs.nonactivated;

/**
 * Whether a club membership is active yet, and if not, what it waits for.
 */
public enum ClubActivationStatus {
    ACTIVATED,
    EMAIL_NOT_VERIFIED,
    AWAITING_APPROVAL
}
