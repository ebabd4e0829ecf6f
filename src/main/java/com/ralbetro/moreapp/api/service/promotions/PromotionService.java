package com.ralbetro.moreapp.api.service.promotions;

import com.ralbetro.moreapp.network.callbacks.ApiCallback;

import java.util.List;

import retrofit2.Call;

/**
 * This service wraps calls to the {@link PromotionServiceSpecification} and exposes methods for obtaining offer
 * information.
 *
 */
public class PromotionService {

    /**
     * Personalised offers are fetched as a single page of up to 99 from offset 0, so any offers
     * beyond the 99th are never requested.
     */
    public static final int DEFAULT_LIMIT = 99;

    public static final int DEFAULT_OFFSET = 0;

    public static final int MOBILE_CHANNEL = 1;

    /**
     * Package-private so the generated injector can set it. It is null until injection, and every
     * call made before then throws.
     */
    PromotionServiceSpecification promotionServiceSpecification;

    /**
     * Activates an offer by id, notifying the given listener when the call completes.
     *
     * @param promotion promotion to activate
     * @param updateOfferListener callback to notify when call completes
     */
    public void activateOffer(final CustomerPromotion promotion, final UpdateOfferListener updateOfferListener) {
        Call<CustomerPromotion> getPersonalisedPromotionsCall = promotionServiceSpecification
                .activatePromotion(promotion.getPromotionId());
        getPersonalisedPromotionsCall.enqueue(new ApiCallback<CustomerPromotion>() {
            @Override
            public void onError() {
                // On error the listener gets the original promotion, so it knows which offer
                // failed.
                updateOfferListener.offerUpdateFailed(promotion);
            }

            @Override
            public void onSuccess(CustomerPromotion activated) {
                // A response without a promotion counts as a failure of the requested offer.
                if(activated != null && activated.getPromotion() != null){
                    updateOfferListener.offerUpdated(activated);
                } else{
                    updateOfferListener.offerUpdateFailed(promotion);
                }
            }
        });
    }

    /**
     * Get total offer count for a logged in personalised user and notify listener when call completes.
     *
     * @param getOfferCountListener callback to notify when call completes
     */
    public void getPersonalisedOfferCount(final GetOfferCountListener getOfferCountListener) {
        Call<OfferCount> getPersonalisedPromotionCountCall = promotionServiceSpecification
                .getCustomerPromotionCount(MOBILE_CHANNEL);
        getPersonalisedPromotionCountCall.enqueue(new ApiCallback<OfferCount>() {
            @Override
            public void onError() {
                // A null count means failure, so listeners must treat null as an error.
                getOfferCountListener.offerCountRetrieved(null);
            }

            @Override
            public void onSuccess(OfferCount offerCount) {
               getOfferCountListener.offerCountRetrieved(offerCount);
            }
        });
    }

    /**
     * Get personalised offers for a logged in personalised user and notify listener when the call completes.
     *
     * @param getPersonalisedOffersListener callback to notify when call completes
     */
    public void getPersonalisedOffers(final GetPersonalisedOffersListener getPersonalisedOffersListener) {
        Call<CustomerPromotions> getPersonalisedPromotionsCall = promotionServiceSpecification
                .getCustomerPromotions(MOBILE_CHANNEL, null, null, DEFAULT_LIMIT, DEFAULT_OFFSET);
        getPersonalisedPromotionsCall.enqueue(new ApiCallback<CustomerPromotions>() {
            @Override
            public void onError() {
                getPersonalisedOffersListener.retrievePersonalisedOffersFailed();
            }

            @Override
            public void onSuccess(CustomerPromotions customerPromotions) {
                // A null body throws here, because there is no null check, unlike in
                // activateOffer.
                getPersonalisedOffersListener.retrievePersonalisedOffersSuccess(customerPromotions.getCustomerPromotions());
            }
        });
    }

    /**
     * Get total offer count for a given store and notify listener when call completes.
     *
     * @param storeId store id to request offer count from
     * @param getOfferCountListener callback to notify when call completes
     */
    public void getStoreOfferCount(int storeId, final GetOfferCountListener getOfferCountListener) {
        Call<OfferCount> getTotalStoreOfferCountCall = promotionServiceSpecification
                .getStoreOfferCount(storeId, MOBILE_CHANNEL);
        getTotalStoreOfferCountCall.enqueue(new ApiCallback<OfferCount>() {
            @Override
            public void onError() {
                // A null count means failure, so listeners must treat null as an error.
                getOfferCountListener.offerCountRetrieved(null);
            }

            @Override
            public void onSuccess(OfferCount offerCount) {
                getOfferCountListener.offerCountRetrieved(offerCount);
            }
        });
    }

    /**
     * Implementations of this interface will be notified when the getPersonalisedOffers call completes.
     *
     */
    public interface GetPersonalisedOffersListener {
        void retrievePersonalisedOffersSuccess(List<CustomerPromotion> promotions);
        void retrievePersonalisedOffersFailed();
    }

    /**
     * Implementations of this interface will be notified when an offer count call completes.
     *
     */
    public interface GetOfferCountListener {
        void offerCountRetrieved(OfferCount offerCount);
    }

    /**
     * Implementations of this interface will be notified when the activateOffer call completes.
     * Pass the retrieved offer to allow callback handler to decide what action to take.
     *
     */
    public interface UpdateOfferListener {
        void offerUpdated(CustomerPromotion customerPromotion);
        void offerUpdateFailed(CustomerPromotion customerPromotion);
    }
}
