/*
 * Tells DiffUtil how two coupon lists line up. Items pair up by promotion id, and a paired item
 * counts as unchanged only when the two are equal and have the same status.
 */
package com.ralbetro.moreapp.myoffers.personalised;

import androidx.recyclerview.widget.DiffUtil;

import com.ralbetro.moreapp.api.service.promotions.CustomerPromotion;

import java.util.List;

/**
 * Compares two lists of coupons: the same promotion is the same item, and an item changes when its
 * status or its activation in progress changes.
 */
class OffersDiffCallback extends DiffUtil.Callback {

    private final List<CustomerPromotion> oldList;
    private final List<CustomerPromotion> newList;

    OffersDiffCallback(List<CustomerPromotion> oldList, List<CustomerPromotion> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getPromotionId().equals(newList.get(newItemPosition).getPromotionId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CustomerPromotion oldItem = oldList.get(oldItemPosition);
        CustomerPromotion newItem = newList.get(newItemPosition);
        // If equals already covers the status, the second test adds nothing; if it doesn't, this
        // test still catches a status change and the row is rebound.
        return oldItem.equals(newItem) && oldItem.getPromotionStatus() == newItem.getPromotionStatus();
    }
}
