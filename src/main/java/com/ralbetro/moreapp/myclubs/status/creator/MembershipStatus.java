package com.ralbetro.moreapp.myclubs.status.creator;

/**
 * A customer's membership of a club, by the id that the server sends for it.
 */
public enum MembershipStatus {
    UNKNOWN(-1),
    NOT_JOINED(0);

    private final int id;

    MembershipStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
