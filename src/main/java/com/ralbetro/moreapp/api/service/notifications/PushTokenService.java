package com.ralbetro.moreapp.api.service.notifications;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Registers the device's push-messaging token with the logged-in customer.
 */
public interface PushTokenService {

    @POST("customer/v2/customers/@me/push-tokens")
    Call<Void> registerToken(@Body PushToken token);
}
