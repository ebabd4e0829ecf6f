/*
 * Detail object holding a single long, lockedBy, with a no-argument constructor and setters for
 * bean-style population.
 */
package com.ralbetro.moreapp.api.service.otp;

public class Context {

    private long lockedBy;

    public Context() {}

    public long getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(long lockedBy) {
        this.lockedBy = lockedBy;
    }

    public Context(long lockedBy) {
        this.lockedBy = lockedBy;
    }
}
