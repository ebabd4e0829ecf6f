package com.ralbetro.moreapp.api.service.login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;

/**
 * The server's login: it checks an e-mail and password and answers with the customer's token.
 */
public interface LoginService {

    @POST("customer/v2/customers/@login")
    Call<LoginResponse> login(@Body LoginRequest request);

    /** Drops the logged-in customer's unfinished registration, and with it the login. */
    @DELETE("customer/v2/customers/@me/registration")
    Call<Void> cancelRegistration();
}
