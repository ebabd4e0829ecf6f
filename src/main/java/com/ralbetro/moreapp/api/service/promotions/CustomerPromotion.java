/*
 * Wraps a Promotion with the customer's status for it and a flag for an activation still under
 * way. Most getters forward to the wrapped promotion. Equality uses the promotion and the
 * in-progress flag but not the status, and the hash uses the promotion alone, which keeps it
 * consistent with equals. The status is the only field with a setter, so it can change after
 * construction while the promotion and flag stay fixed.
 */
package com.ralbetro.moreapp.api.service.promotions;

import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;

import java.util.Date;

public class CustomerPromotion {

    private Promotion promotion;

    /**
     * Stays null until a constructor or setPromotionStatus gives it a value, and isActivated
     * treats null as not activated.
     */
    private CustomerPromotionStatus promotionStatus = null;

    private boolean activationInProgress;

    // Copy constructor with a new activation-in-progress flag.
    public CustomerPromotion(CustomerPromotion cloneSubject, boolean activationInProgress) {
        // The copy shares the same Promotion object and status reference, and only the in-progress
        // flag can differ from the source.
        this.promotion = cloneSubject.promotion;
        this.promotionStatus = cloneSubject.promotionStatus;
        this.activationInProgress = activationInProgress;
    }

    public CustomerPromotion(Promotion promotion, CustomerPromotionStatus status, boolean activationInProgress) {
        this.promotion = promotion;
        this.promotionStatus = status;
        this.activationInProgress = activationInProgress;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CustomerPromotion)) return false;

        CustomerPromotion otherCustomerPromotion = (CustomerPromotion) other;
        // Status is left out, so two wrappers of equal promotions that differ only in status
        // compare equal. The promotion must be non-null.
        return this.promotion.equals(otherCustomerPromotion.promotion)
                && this.activationInProgress == otherCustomerPromotion.activationInProgress;
    }

    @Override
    public int hashCode() {
        // Hashes only the promotion. Equal objects have equal promotions, so their hashes match
        // even though the flag is not hashed.
        return promotion.hashCode();
    }

    public MarketingAttributes.Club getClubType(){
        return promotion.getClubType();
    }

    public String getCouponCopy() {
        return promotion.getCouponCopy();
    }

    public String getDescription() {
        return promotion.getOfferDescription();
    }

    public Date getExpiryDate() {
        return promotion.getExpiryDate();
    }

    public String getExpiryMessage() {
        return promotion.getExpiryMessage();
    }

    public String getIncentiveValue() {
        return promotion.getIncentiveValue();
    }

    public String getMinimumSpend() {
        return promotion.getMinimumSpend();
    }

    public String getOfferImageUrl() {
        return promotion.getOfferImageUrl();
    }

    public String getPointsCopy() {
        return promotion.getPointsCopy();
    }

    public String getPromotionId() {
        return promotion.getPromotionId();
    }

    public CustomerPromotionStatus getPromotionStatus() {
        return promotionStatus;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public String getPromotionType() {
        return promotion.getPromotionType();
    }

    public String getQualifier() {
        return promotion.getQualifier();
    }

    public String getSubCopy() {
        // A non-empty sub copy is wrapped in parentheses, so "2 for 1" becomes "(2 for 1)", while
        // an empty string stays "".
        return !"".equals(promotion.getSubCopy())
                ? "(" + promotion.getSubCopy() + ")"
                : "";
    }

    public String getTermsAndConditions() {
        return promotion.getTermsAndConditions();
    }

    public boolean isActivated() {
        // A null status counts as not activated, and only ACTIVE returns true, so
        // REQUIRES_EXTERNAL_ACTIVATION, for example, gives false.
        return promotionStatus != null
                && promotionStatus.equals(CustomerPromotionStatus.ACTIVE);
    }

    public boolean isActivationInProgress() {
        return activationInProgress;
    }

    public void setPromotionStatus(CustomerPromotionStatus promotionStatus) {
        this.promotionStatus = promotionStatus;
    }
}
