package com.ralbetro.moreapp.myclubs.status;

import com.ralbetro.moreapp.myclubs.nonactivated.ClubActivationStatus;
import com.ralbetro.moreapp.myclubs.status.creator.MembershipStatus;

import java.io.Serializable;

/**
 * The customer's membership of a club as the server gives it: its status, whether it is active
 * yet and the number of the club card's barcode.
 */
public class Membership implements Serializable {

    private MembershipStatus status;
    private ClubActivationStatus activationStatus;
    private String barcode;

    public MembershipStatus getStatus() {
        return status == null ? MembershipStatus.UNKNOWN : status;
    }

    /** The text that says the status. */
    public int getStatusText() {
        return getStatus().getTextId();
    }

    public ClubActivationStatus getActivationStatus() {
        return activationStatus;
    }

    public String getBarcode() {
        return barcode;
    }
}
