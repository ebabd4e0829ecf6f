package com.ralbetro.moreapp.api.service.otp;

import retrofit2.b;
import retrofit2.q.a;
import retrofit2.q.o;
import retrofit2.q.s;

public interface OtpService {

    /**
     * Both values are placed into the path as given, so they must be non-null.
     */
    @o("customer/v2/customers/@me/devices/{deviceId}/otp/{otpCode}/@validate")
    b<OtpResponse> validateProvidedOtpCode(@s("deviceId") String deviceId, @s("otpCode") String otpCode);

    @o("customer/v2/customers/@me/devices/{deviceId}/@validate")
    b<OtpResponse> isUserAndDeviceHasValidOtpCode(@s("deviceId") String deviceId);

    @o("customer/v2/customers/@me/otp/@validate")
    b<OtpResponse> isUserHasValidOtpCode();

    /**
     * Returns no body, so success is shown only by the response status.
     */
    @o("customer/v2/customers/@me/otp")
    b<Void> requestNewOtp(@a CreateOtpRequest createOtpRequest);

}
