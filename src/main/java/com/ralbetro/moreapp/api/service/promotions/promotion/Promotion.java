/*
 * Abstract base for the promotion kinds, filled from JSON, whose getters mostly forward to a
 * nested Metadata, which in turn reads a MarketingAttributes object. Fixed attributes come from
 * MarketingAttributes methods, while several copy strings are looked up by key among its
 * additional properties. The expiry date comes from PromotionActive instead, and rewards and
 * buckets are returned as stored. Identity for equals and hashCode rests on id alone, and
 * getPromotionType reports the runtime subclass name.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion;

import com.google.gson.annotations.SerializedName;
import com.ralbetro.moreapp.api.service.promotions.MarketingAttributes;
import com.ralbetro.moreapp.api.service.promotions.promotion.bucket.Buckets;
import com.ralbetro.moreapp.api.service.promotions.reward.Reward;

import java.util.Date;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Promotion {

    private String id = null;
    private Metadata metadata;
    // Read from the JSON key "reward" and held as a list.
    @SerializedName("reward")
    private List<Reward> rewards;
    private PromotionActive promotionActive;
    private Buckets buckets;

    // Promotions are equal when their ids match, whatever their subclass or other fields, which
    // keeps equals in line with hashCode.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Promotion)) {
            return false;
        }

        Promotion that = (Promotion) o;

        return id.equals(that.id);
    }

    public Buckets getBuckets() {
        return buckets;
    }

    public MarketingAttributes.Club getClubType() {
        return metadata.getClubType();
    }

    public String getCouponCopy() {
        return metadata.getCouponCopy();
    }

    // The expiry Date comes from promotionActive, not from metadata, so it is separate from the
    // expiry message text.
    public Date getExpiryDate() {
        return promotionActive.getEndDate();
    }

    // Returns the same offer duration message as getOfferEndsDate.
    public String getExpiryMessage() {
        return metadata.getOfferEndsDate();
    }

    // Subclasses may reword this; PointsEverySpend turns "2" into "Double".
    public String getIncentiveValue() {
        return metadata.getIncentiveValue();
    }

    // PointsEverySpend overrides this to return an empty string.
    public String getMinimumSpend() {
        return metadata.getMinimumSpend();
    }

    // The offer amount is the reward value from the marketing attributes, which differs from
    // getOfferValue.
    public String getOfferAmount() {
        return metadata.getRewardValue();
    }

    public String getOfferDescription() {
        return metadata.getOfferDescription();
    }

    public String getOfferEndsDate() {
        return metadata.getOfferEndsDate();
    }

    public String getOfferImageUrl() {
        return metadata.getOfferImageUrl();
    }

    public String getOfferItem() {
        return metadata.getOfferItem();
    }

    public String getOfferValue() {
        return metadata.getOfferValue();
    }

    public String getPointsCopy() {
        return metadata.getPointsCopy();
    }

    public String getPromotionId() {
        return id;
    }

    // Returns the runtime subclass name, for example "PointsEverySpend", so each new subclass
    // yields a new type string.
    public String getPromotionType() {
        return this.getClass().getSimpleName();
    }

    public String getQualifier() {
        return metadata.getQualifier();
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public String getSubCopy() {
        return metadata.getSubCopy();
    }

    public String getTermsAndConditions() {
        return metadata.getTermsAndConditions();
    }

    public String getUnitOfMeasure() {
        return metadata.getUnitOfMeasure();
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    // Wraps MarketingAttributes and forwards every getter to it, using keys such as "coupon_copy"
    // and "incentive_value" for values kept among its additional properties.
    static class Metadata {

        private MarketingAttributes marketingAttributes;

        public MarketingAttributes.Club getClubType() {
            return marketingAttributes.getClubType();
        }

        public String getCouponCopy() {
            return marketingAttributes.getAdditionalProperties("coupon_copy");
        }

        public String getIncentiveValue() {
            return marketingAttributes.getAdditionalProperties("incentive_value");
        }

        public String getMinimumSpend() {
            return marketingAttributes.getAdditionalProperties("minimum_spend");
        }

        String getOfferDescription() {
            return marketingAttributes.getOfferDescription();
        }

        public String getOfferEndsDate() {
            return marketingAttributes.getOfferDurationMessage();
        }

        String getOfferImageUrl() {
            return marketingAttributes.getOfferImageUrl();
        }

        String getOfferItem() {
            return marketingAttributes.getOfferItem();
        }

        String getOfferValue() {
            return marketingAttributes.getOfferValue();
        }

        public String getPointsCopy() {
            return marketingAttributes.getAdditionalProperties("points_copy");
        }

        public String getQualifier() {
            return marketingAttributes.getAdditionalProperties("qualifier");
        }

        String getRewardValue() {
            return marketingAttributes.getRewardValue();
        }

        public String getSubCopy() {
            return marketingAttributes.getAdditionalProperties("subcopy");
        }

        String getTermsAndConditions() {
            return marketingAttributes.getTermsAndConditions();
        }

        String getUnitOfMeasure() {
            return marketingAttributes.getUnitOfMeasure();
        }
    }
}
