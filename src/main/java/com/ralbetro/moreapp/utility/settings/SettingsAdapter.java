/*
 * Keeps its own copy of the menu entries, inflates one settings row per entry and binds each row
 * with its entry and the shared listener; setItems swaps the whole list and redraws every row.
 */
package com.ralbetro.moreapp.utility.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists menu entries, one row each, and passes a tapped entry to the listener.
 */
public class SettingsAdapter<E extends BoxMenuItem> extends RecyclerView.Adapter<SettingsViewHolder<E>> {

    private final BoxMenuListener<E> listener;
    private final List<E> items = new ArrayList<>();

    public SettingsAdapter(BoxMenuListener<E> listener, List<E> items) {
        this.listener = listener;
        // The list is copied, so later changes to the caller's list don't reach the adapter; here
        // it must not be null, unlike in setItems.
        this.items.addAll(items);
    }

    public void setItems(List<E> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SettingsViewHolder<E> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
        return new SettingsViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder<E> holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
