package com.ralbetro.moreapp.mypoints.transactions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.moreapp.mypoints.transactions.model.TransactionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a points history, each in the item layout that the screen gives.
 */
public class TransactionsAdapter extends RecyclerView.Adapter<TransactionViewHolder> {

    private final int itemLayoutId;
    private final List<TransactionItem<Integer>> transactions = new ArrayList<>();
    /** No row holds a picker of its own, so none is ever selected. */
    private final int selectedId = -1;

    public TransactionsAdapter(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setTransactions(List<TransactionItem<Integer>> transactions) {
        this.transactions.clear();
        if (transactions != null) {
            this.transactions.addAll(transactions);
        }
        notifyDataSetChanged();
    }

    /** Whether a row is picked; the id of its container is {@link #getSelectedId()}. */
    public boolean hasSelection() {
        return selectedId != -1;
    }

    public int getSelectedId() {
        return selectedId;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        holder.bindTransaction(transactions.get(position));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
