/*
 * Retrofit endpoints for OTPs: three validation POSTs that differ in what they validate, and one
 * POST that requests a new code.
 */
package com.ralbetro.moreapp.api.service.otp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OtpService {

    @POST("customer/v2/customers/@me/devices/{deviceId}/otp/{otpCode}/@validate")
    Call<OtpResponse> validateProvidedOtpCode(@Path("deviceId") String deviceId, @Path("otpCode") String otpCode);

    @POST("customer/v2/customers/@me/devices/{deviceId}/@validate")
    Call<OtpResponse> isUserAndDeviceHasValidOtpCode(@Path("deviceId") String deviceId);

    @POST("customer/v2/customers/@me/otp/@validate")
    Call<OtpResponse> isUserHasValidOtpCode();

    /**
     * Call<Void> means the response body is discarded and only the status outcome reaches the
     * callback.
     */
    @POST("customer/v2/customers/@me/otp")
    Call<Void> requestNewOtp(@Body CreateOtpRequest createOtpRequest);

}
