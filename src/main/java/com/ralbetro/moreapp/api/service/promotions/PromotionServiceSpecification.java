package com.ralbetro.moreapp.api.service.promotions;

import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionHistory;
import com.ralbetro.moreapp.api.service.promotions.promotion.StoreOffers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface defines the endpoints that are offered by the promotion service.
 *
 */
public interface PromotionServiceSpecification {
    /**
     * Get Offers available to the current customer
     *
     * @param channel channel to retrieve offers against (i.e. mobile)
     * @param deriveCampaign whether to derive the campaign
     * @param campaign campaign for the request
     * @param limit maximum number of entries
     * @param offset offset to begin offers from
     * @return call of type CustomerPromotions
     */
    @GET("promotion/v2/customers/@me/promotions")
    Call<CustomerPromotions> getCustomerPromotions(@Query("channel") int channel,
                                                   @Query("deriveCampaign") Boolean deriveCampaign,
                                                   @Query("campaign") String campaign,
                                                   @Query("limit") int limit,
                                                   @Query("offset") int offset);

    /**
     * Get total number of offers for a given customer
     *
     * @param channel channel to retrieve offers against (i.e. mobile)
     * @return call of type OfferCount
     */
    @GET("promotion/v2/customers/@me/count")
    Call<OfferCount> getCustomerPromotionCount(@Query("channel") int channel);

    /**
     * Get promos for a store location ID
     *
     * @param locationId unique id of the location
     * @param channel channel to retrieve offers against (i.e. mobile)
     * @return call of type StoreOffers
     */
    @GET("promotion/v2/promotions")
    Call<StoreOffers> getStoreOffers(@Query("storeId") int locationId, @Query("filter") String filterTokenString, @Query("sort") String sort,
                                     @Query("channel") int channel, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Get promo count for a store
     *
     * @param locationId unique id of the location
     * @param channel channel to retrieve offers against (i.e. mobile)
     * @return call of type OfferCount
     */
    @GET("promotion/v2/locations/{location_id}/count")
    Call<OfferCount> getStoreOfferCount(@Path("location_id") int locationId, @Query("channel") int channel);

    /**
     * Activate a promotion
     *
     * @param promotionID ID of the promotion we are trying to activate
     * @return call of type CustomerPromotion
     */
    @POST("promotion/v2/customers/@me/promotions/{promotion_id}/@activate")
    Call<CustomerPromotion> activatePromotion(@Path("promotion_id") String promotionID);

    /**
     * Get the weeks of a collector promotion, with the customer's spend in each
     *
     * @param promotionID ID of the collector promotion
     * @return call of type CollectorPromotionHistory
     */
    @GET("promotion/v2/customers/@me/promotions/{promotion_id}/history")
    Call<CollectorPromotionHistory> getCollectorPromotionHistory(@Path("promotion_id") String promotionID);
}
