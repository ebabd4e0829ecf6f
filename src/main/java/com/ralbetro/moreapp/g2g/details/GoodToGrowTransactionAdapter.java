/*
 * Shows the token history in a RecyclerView with two row kinds. getItemViewType chooses a kind for
 * each entry by its class. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands the entry to the row through BaseViewHolder.bindTransaction.
 */
package com.ralbetro.moreapp.g2g.details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.points.transactionhistory.transaction.BurnTransaction;
import com.ralbetro.moreapp.api.service.points.transactionhistory.transaction.TransactionEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The token history: a row for tokens earned, another for tokens given to the school.
 */
public class GoodToGrowTransactionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int EARN = 0;
    private static final int BURN = 1;

    private final List<TransactionEntry> items = new ArrayList<>();

    /**
     * With append false the list is replaced, otherwise the entries are added to the end; either
     * way every row is redrawn through notifyDataSetChanged.
     */
    public void setItems(List<TransactionEntry> entries, boolean append) {
        if (!append) {
            items.clear();
        }
        items.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a BurnTransaction gets the burn row; every other entry gets the earn row.
        return items.get(position) instanceof BurnTransaction ? BURN : EARN;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == BURN) {
            return new GoodToGrowBurnTokensViewHolder(inflater.inflate(R.layout.item_good_to_grow_burn_tokens, parent, false));
        }
        return new GoodToGrowEarnTokensViewHolder(inflater.inflate(R.layout.item_good_to_grow_earn_tokens, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindTransaction(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
