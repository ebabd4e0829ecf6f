package com.ralbetro.moreapp.myoffers.collector.history.week;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a week's page that shows one kind of item.
 */
public abstract class CollectorWeekViewHolder<T> extends RecyclerView.ViewHolder {

    public CollectorWeekViewHolder(View view) {
        super(view);
    }

    public abstract void bind(T item);
}
