/*
 * Lists shopping locations as one tappable row each and reports which one was tapped. setLocations
 * keeps the given list by reference without notifying observers. Each holder binds the name at its
 * position, and a tap passes the location at the holder's current adapter position to the
 * Listener.
 */
package com.ralbetro.moreapp.mylists.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.db.shoppinglist.model.ShoppingLocation;

import java.util.ArrayList;
import java.util.List;

class ShoppingListLocationAdapter extends RecyclerView.Adapter<ShoppingListLocationAdapter.ShoppingListLocationViewHolder> {

    private Listener listener;
    private List<ShoppingLocation> locations = new ArrayList<>();

    ShoppingListLocationAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(ShoppingListLocationViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ShoppingListLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shopping_location, parent, false);
        return new ShoppingListLocationViewHolder(view);
    }

    public void setLocations(List<ShoppingLocation> locations) {
        this.locations = locations;
    }

    interface Listener {
        void onLocationSelected(ShoppingLocation location);
    }

    class ShoppingListLocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.shopping_location)
        TextView location;

        ShoppingListLocationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * Looks the name up in the adapter's list at bind time rather than storing the location in
         * the holder.
         */
        public void bind(int position) {
            location.setText(locations.get(position).getName());
        }

        @Override
        public void onClick(View view) {
            // The location is looked up at tap time from the holder's current adapter position,
            // not the position it was bound at.
            listener.onLocationSelected(locations.get(getAdapterPosition()));
        }
    }
}
