/*
 * Shows the rows of one week's page in a RecyclerView, giving each row item one of three layouts
 * by its class. The view type from getItemViewType picks the holder built in onCreateViewHolder,
 * and onBindViewHolder hands the row item to that holder's bind. The formatters given at
 * construction go only to the card and transaction holders; the title holder gets none.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.myoffers.collector.history.week.card.CollectorWeekCardItem;
import com.ralbetro.moreapp.myoffers.collector.history.week.card.CollectorWeekCardViewHolder;
import com.ralbetro.moreapp.myoffers.collector.history.week.title.CollectorWeekTitleItem;
import com.ralbetro.moreapp.myoffers.collector.history.week.title.CollectorWeekTitleViewHolder;
import com.ralbetro.moreapp.myoffers.collector.history.week.transactions.CollectorWeekTransactionViewHolder;
import com.ralbetro.moreapp.utility.CurrencyFormatter;
import com.ralbetro.moreapp.utility.DateFormatter;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a week's page, each kind with its own layout.
 */
public class CollectorWeekAdapter extends RecyclerView.Adapter<CollectorWeekViewHolder<CollectorWeekItem>> {

    private static final int TITLE = 0;
    private static final int CARD = 1;
    private static final int TRANSACTION = 2;

    private final CurrencyFormatter currencyFormatter;
    private final ProgressHelper textStyler;
    private final DateFormatter dateFormatter;
    /**
     * Held as given, not copied, and replaced as a whole by setItems.
     */
    private List<CollectorWeekItem> items = new ArrayList<>();

    CollectorWeekAdapter(CurrencyFormatter currencyFormatter, ProgressHelper textStyler, DateFormatter dateFormatter) {
        this.currencyFormatter = currencyFormatter;
        this.textStyler = textStyler;
        this.dateFormatter = dateFormatter;
    }

    public void setItems(List<CollectorWeekItem> items) {
        this.items = items;
        // Every row is redrawn on each set, with no per-row diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        CollectorWeekItem item = items.get(position);
        if (item instanceof CollectorWeekTitleItem) {
            return TITLE;
        }
        // Anything that is neither a title nor a card becomes a transaction row, so a new item
        // type lands in the transaction layout unless it gets a case here and in
        // onCreateViewHolder.
        return item instanceof CollectorWeekCardItem ? CARD : TRANSACTION;
    }

    /**
     * The raw casts are unchecked; what keeps each holder's bind from receiving the wrong item is
     * the match between item class and view type made in getItemViewType.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public CollectorWeekViewHolder<CollectorWeekItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TITLE:
                return (CollectorWeekViewHolder) new CollectorWeekTitleViewHolder(
                        inflater.inflate(R.layout.item_collector_week_title, parent, false));
            case CARD:
                return (CollectorWeekViewHolder) new CollectorWeekCardViewHolder(currencyFormatter, textStyler, dateFormatter,
                        inflater.inflate(R.layout.item_collector_week_card, parent, false));
            // TRANSACTION is handled by this default branch.
            default:
                View view = inflater.inflate(R.layout.item_collector_week_transaction, parent, false);
                return (CollectorWeekViewHolder) new CollectorWeekTransactionViewHolder(dateFormatter, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CollectorWeekViewHolder<CollectorWeekItem> holder, int position) {
        // The holder was created for this position's view type, so the item's class is the one the
        // holder expects.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
