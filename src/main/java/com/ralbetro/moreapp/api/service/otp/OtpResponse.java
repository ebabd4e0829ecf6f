/*
 * Response of the OTP validation calls, carrying one long, validUntil, which stays 0 when it is
 * never set.
 */
package com.ralbetro.moreapp.api.service.otp;

public class OtpResponse {

    long validUntil;

    public OtpResponse() {}

    public long getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(long validUntil) {
        this.validUntil = validUntil;
    }

    public OtpResponse(long validUntil) {
        this.validUntil = validUntil;
    }
}
