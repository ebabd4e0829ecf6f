package com.ralbetro.moreapp.api.service.customer;

import com.ralbetro.moreapp.customer.preferences.model.CustomerPreferences;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface CustomerService {

    @GET("customer/v2/customers/@me")
    Call<CustomerDetails> getCustomerDetails();

    @GET("customer/v2/customers/@me/preferences")
    Call<CustomerPreferences> getPreferences();

    @PUT("customer/v2/customers/@me/preferences")
    Call<CustomerPreferences> updatePreferences(@Body CustomerPreferences preferences);
}
