/*
 * Body of requestNewOtp, naming the device and the channel for the code. Its contactType field is
 * serialised as "sms" or "email" through the enum's annotations.
 */
package com.ralbetro.moreapp.api.service.otp;

public class CreateOtpRequest {

    String deviceId;

    ContactType contactType;

    public CreateOtpRequest() {
    }

    public ContactType getContactType() {
        return contactType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setContactType(ContactType contactType) {
        this.contactType = contactType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public CreateOtpRequest(String deviceId, ContactType contactType) {
        this.deviceId = deviceId;
        this.contactType = contactType;
    }
}
