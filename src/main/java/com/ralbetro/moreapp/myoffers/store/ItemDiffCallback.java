package com.ralbetro.moreapp.myoffers.store;

import androidx.recyclerview.widget.DiffUtil;

import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;

import javax.inject.Inject;

/**
 * Store offers are the same item when they have the same id; the server doesn't change an offer
 * within a page, so the same id means the same contents.
 */
class ItemDiffCallback extends DiffUtil.ItemCallback<Promotion> {

    @Inject
    ItemDiffCallback() {
    }

    @Override
    public boolean areItemsTheSame(Promotion oldItem, Promotion newItem) {
        return oldItem.getPromotionId().equals(newItem.getPromotionId());
    }

    @Override
    public boolean areContentsTheSame(Promotion oldItem, Promotion newItem) {
        return oldItem.equals(newItem);
    }
}
