/*
 * Promotion variant with no fields of its own; getPromotionType returns "StretchSpendPoints".
 */
package com.ralbetro.moreapp.api.service.promotions.promotion;

@SuppressWarnings({"unused"})
public class StretchSpendPoints extends Promotion {
}
