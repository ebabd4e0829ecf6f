/*
 * Common base for both token-history rows, so GoodToGrowTransactionAdapter can hold either kind
 * and bind any TransactionEntry through bindTransaction.
 */
package com.ralbetro.moreapp.g2g.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.moreapp.api.service.points.transactionhistory.transaction.TransactionEntry;

/**
 * A row of the token history.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindTransaction(TransactionEntry item);
}
