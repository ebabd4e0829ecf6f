package com.ralbetro.moreapp.api.service.location;

import com.ralbetro.moreapp.data.model.stores.Store;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The retailer's stores, nearest first, with each store's distance in metres.
 */
public interface StoreService {

    @GET("location/v2/stores")
    Call<List<Store>> findStoresNearPostcode(@Query("postcode") String postcode);

    @GET("location/v2/stores")
    Call<List<Store>> findStoresNearLocation(@Query("latitude") double latitude, @Query("longitude") double longitude);
}
