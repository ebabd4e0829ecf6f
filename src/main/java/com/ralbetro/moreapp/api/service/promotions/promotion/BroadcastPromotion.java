/*
 * Promotion variant with no fields of its own; getPromotionType returns "BroadcastPromotion".
 */
package com.ralbetro.moreapp.api.service.promotions.promotion;

@SuppressWarnings({"unused"})
public class BroadcastPromotion extends Promotion {
}
