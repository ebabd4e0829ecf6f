/*
 * Holds the customer's weekly collector promotion as one instance shared by every screen that
 * injects it. loadPromotion fetches the customer's promotions and keeps the first weekly collector
 * one. activate and loadDetails both work on that stored promotion, and loadDetails loads it first
 * when it is absent. Results reach screens through the promotion and details LiveData, while each
 * call's Callback only reports whether the call worked. The static helpers turn a promotion's raw
 * fields into numbers for these screens.
 */
package com.ralbetro.moreapp.myoffers.collector;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralbetro.moreapp.api.service.promotions.CustomerPromotion;
import com.ralbetro.moreapp.api.service.promotions.PromotionService;
import com.ralbetro.moreapp.api.service.promotions.PromotionServiceSpecification;
import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionHistory;
import com.ralbetro.moreapp.api.service.promotions.promotion.collector.WeeklyCollectorPointsPromotion;
import com.ralbetro.moreapp.api.service.promotions.reward.Reward;
import com.ralbetro.moreapp.data.collector.CollectorPromotionDetails;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The customer's weekly collector promotion, shared by its card and screens: the promotion among
 * the customer's promotions, its activation, and its weeks from the server.
 */
@Singleton
public class CollectorPromotionRepository {

    /** Hears whether a load or an activation worked. */
    public interface Callback {
        void onDone(boolean succeeded);
    }

    private final PromotionService promotionService;
    private final PromotionServiceSpecification specification;
    /**
     * Stays null until a load finds a collector promotion, and becomes null again after a load
     * that finds none.
     */
    private final MutableLiveData<CustomerPromotion> promotion = new MutableLiveData<>();
    private final MutableLiveData<CollectorPromotionDetails> details = new MutableLiveData<>();

    @Inject
    public CollectorPromotionRepository(PromotionService promotionService, PromotionServiceSpecification specification) {
        this.promotionService = promotionService;
        this.specification = specification;
    }

    /** The collector promotion among the customer's promotions; null when the customer has none. */
    public LiveData<CustomerPromotion> getPromotion() {
        return promotion;
    }

    /** The promotion with its weeks, once loaded by {@link #loadDetails}. */
    public LiveData<CollectorPromotionDetails> getDetails() {
        return details;
    }

    public void loadPromotion(Callback callback) {
        promotionService.getPersonalisedOffers(new PromotionService.GetPersonalisedOffersListener() {
            @Override
            public void retrievePersonalisedOffersSuccess(List<CustomerPromotion> promotions) {
                CustomerPromotion collector = null;
                // A null promotion list is read as empty, so the load still succeeds and stores
                // null.
                for (CustomerPromotion candidate : promotions == null ? new java.util.ArrayList<CustomerPromotion>() : promotions) {
                    // Only the first weekly collector promotion is kept; any later ones are
                    // ignored.
                    if (candidate.getPromotion() instanceof WeeklyCollectorPointsPromotion) {
                        collector = candidate;
                        break;
                    }
                }
                // Set even when null, so observers learn that the customer has no collector
                // promotion.
                promotion.setValue(collector);
                callback.onDone(true);
            }

            @Override
            public void retrievePersonalisedOffersFailed() {
                callback.onDone(false);
            }
        });
    }

    public void activate(Callback callback) {
        CustomerPromotion current = promotion.getValue();
        // Without a loaded promotion there is nothing to activate, so this fails at once and the
        // server is not called.
        if (current == null) {
            callback.onDone(false);
            return;
        }
        promotionService.activateOffer(current, new PromotionService.UpdateOfferListener() {
            @Override
            public void offerUpdated(CustomerPromotion activated) {
                // The server's updated promotion replaces the stored one, so observers such as the
                // card see its new activation state.
                promotion.setValue(activated);
                callback.onDone(true);
            }

            @Override
            public void offerUpdateFailed(CustomerPromotion failed) {
                callback.onDone(false);
            }
        });
    }

    /** Loads the promotion, if not yet loaded, and then its weeks. */
    public void loadDetails(Callback callback) {
        CustomerPromotion current = promotion.getValue();
        if (current == null) {
            // When the promotion is still missing after a successful load, the customer has none
            // and the callback reports failure.
            loadPromotion(succeeded -> {
                if (succeeded && promotion.getValue() != null) {
                    loadWeeks(promotion.getValue(), callback);
                } else {
                    callback.onDone(false);
                }
            });
        } else {
            loadWeeks(current, callback);
        }
    }

    private void loadWeeks(CustomerPromotion customerPromotion, Callback callback) {
        // Weeks are fetched by promotion id; a failed fetch leaves any earlier details in place.
        specification.getCollectorPromotionHistory(customerPromotion.getPromotionId()).enqueue(new ApiCallback<CollectorPromotionHistory>() {
            @Override
            public void onSuccess(CollectorPromotionHistory history) {
                details.setValue(toDetails(customerPromotion, history));
                callback.onDone(true);
            }

            @Override
            public void onError() {
                callback.onDone(false);
            }
        });
    }

    private static CollectorPromotionDetails toDetails(CustomerPromotion customerPromotion, CollectorPromotionHistory history) {
        // The cast expects the weekly collector type that loadPromotion selects for.
        WeeklyCollectorPointsPromotion collector = (WeeklyCollectorPointsPromotion) customerPromotion.getPromotion();
        // A promotion without an accumulator gets a weekly target of 0.
        double target = collector.getAccumulator() == null ? 0 : collector.getAccumulator().getWeeklyTarget();
        // A null history gives null weeks rather than a failure.
        return new CollectorPromotionDetails(collector.getOfferItem(),
                minimumSpend(collector), target, points(collector), history == null ? null : history.getWeeks(),
                collector.getExpiryDate());
    }

    /** The points the promotion pays: its first reward's amount. */
    public static int points(WeeklyCollectorPointsPromotion collector) {
        // For example, rewards with amounts 50 then 20 give 50; no rewards, or a first reward
        // without an amount, give 0.
        List<Reward> rewards = collector.getRewards();
        return rewards == null || rewards.isEmpty() || rewards.get(0).getAmount() == null
                ? 0 : rewards.get(0).getAmount().intValue();
    }

    /** The smallest purchase that counts towards the target; none when the promotion doesn't say. */
    public static double minimumSpend(WeeklyCollectorPointsPromotion collector) {
        // A string such as "12.50" gives 12.5; null, empty or unparsable text gives 0.
        String minimumSpend = collector.getMinimumSpend();
        try {
            return minimumSpend == null || minimumSpend.isEmpty() ? 0 : Double.parseDouble(minimumSpend);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
