/*
 * Declares the Retrofit calls for the logged-in customer's own account: details, loyalty card,
 * preferences, default store and the xmas club membership. Each method only builds a Call, and
 * nothing is sent until the caller enqueues or executes it, as LoginViewModel does for details and
 * preferences.
 */
package com.ralbetro.moreapp.api.service.customer;

import com.ralbetro.moreapp.customer.preferences.model.CustomerPreferences;
import com.ralbetro.moreapp.data.customer.clubs.fields.ClubFieldValue;
import com.ralbetro.moreapp.data.model.stores.Store;
import com.ralbetro.moreapp.myaccount.morecard.requestcard.CardRequestResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CustomerService {

    @GET("customer/v2/customers/@me")
    Call<CustomerDetails> getCustomerDetails();

    /**
     * Sends the whole CustomerDetails object as the PUT body, not only the changed fields, and
     * answers with a CustomerDetails.
     */
    @PUT("customer/v2/customers/@me")
    Call<CustomerDetails> updateCustomerDetails(@Body CustomerDetails details);

    /**
     * Void means there is no response body to read, only the status of the answer.
     */
    @POST("customer/v2/customers/@me/card/@cancel")
    Call<Void> cancelCard();

    @POST("customer/v2/customers/@me/card/@replace")
    Call<Void> replaceCard();

    @POST("customer/v2/customers/@me/card/@request")
    Call<CardRequestResult> requestNewCard();

    @GET("customer/v2/customers/@me/preferences")
    Call<CustomerPreferences> getPreferences();

    @PUT("customer/v2/customers/@me/preferences")
    Call<CustomerPreferences> updatePreferences(@Body CustomerPreferences preferences);

    @GET("customer/v2/customers/@me/store")
    Call<Store> getDefaultStore();

    /**
     * The chosen store's id goes in the path, and the request carries no body.
     */
    @PUT("customer/v2/customers/@me/store/{storeId}")
    Call<Store> setDefaultStore(@Path("storeId") String storeId);

    @GET("customer/v2/customers/@me/clubs/xmas/membership")
    Call<ClubFieldValue> getXmasClubMembership();

    @POST("customer/v2/customers/@me/clubs/xmas/membership/@join")
    Call<ClubFieldValue> joinXmasClub();
}
