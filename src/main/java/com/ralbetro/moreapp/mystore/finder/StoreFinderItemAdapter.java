/*
 * Shows a list of stores in a RecyclerView, one inflated row per store, and reports which store
 * the user tapped. setItems swaps in a new list and lets DiffUtil work out the inserts, removals
 * and changes against the old one. Each holder fills its row from a Store in bind, using the
 * shared formatter for opening times and string resources for the distance and phone number. A
 * click looks up the store at the holder's current adapter position and passes it to the listener
 * given at construction.
 */
package com.ralbetro.moreapp.mystore.finder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningTimes;
import com.ralbetro.moreapp.data.model.stores.Store;
import com.ralbetro.moreapp.data.model.stores.StoreAddress;
import com.ralbetro.moreapp.utility.DistanceConverter;
import com.ralbetro.moreapp.utility.OpeningTimesFormatter;

import java.util.ArrayList;
import java.util.List;

class StoreFinderItemAdapter extends RecyclerView.Adapter<StoreFinderItemAdapter.StoreFinderItemViewHolder> {
    private final OpeningTimesFormatter formatter;
    /**
     * Starts as an empty list so that getItemCount and the first diff work before any setItems
     * call; setItems replaces it wholesale.
     */
    private List<Store> items;
    private final OnItemClickListener clickListener;

    StoreFinderItemAdapter(OnItemClickListener clickListener, OpeningTimesFormatter formatter) {
        this.formatter = formatter;
        items = new ArrayList<>();
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(StoreFinderItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public StoreFinderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_finder, parent, false);

        return new StoreFinderItemViewHolder(view);
    }

    void setItems(List<Store> items) {
        // The callback must capture the old list before the field is replaced. The field must
        // already hold the new list when updates are dispatched, because those notifications make
        // RecyclerView call getItemCount and onBindViewHolder.
        StoreDiffCallback diffCallback = new StoreDiffCallback(this.items, items);
        this.items = items;
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface OnItemClickListener {
        void onItemClick(Store clickedStore);
    }
    
    /**
     * An inner, non-static class, so onClick can read the adapter's current items and
     * clickListener.
     */
    class StoreFinderItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.store_name) TextView storeNameView;
        @BindView(R.id.store_distance) TextView storeDistanceView;
        @BindView(R.id.store_address_line_one) TextView addressLineOneView;
        @BindView(R.id.store_address_postcode) TextView postcodeView;
        @BindView(R.id.store_opening_times) TextView openingTimesView;
        @BindView(R.id.store_telephone_number) TextView phoneNumberView;
        @BindView(R.id.new_look_store) ImageView newLookStoreImage;

        StoreFinderItemViewHolder(View view) {
            super(view);
            // Fills the @BindView fields, which bind and the show methods then use.
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        private void showDistance(Store store) {
            // The distance is converted to miles and passed as a format argument, so the string
            // resource decides the rounding and the unit text.
            double distance = DistanceConverter.toMiles(store.getDistance());
            String distanceFormat = itemView.getContext().getString(R.string.store_finder_item_miles_distance, distance);
            storeDistanceView.setText(distanceFormat);
        }

        private void showOpeningTimes(Store store) {
            OpeningTimes openingTimes = store.getOpeningTimes();
            String formattedTimes = formatter.format(openingTimes);
            // A null result empties the text view, so a recycled holder drops the previous store's
            // times.
            openingTimesView.setText(formattedTimes);
        }

        private void showPhoneNumber(Store store) {
            String phoneNumberFormat = itemView.getContext()
                    .getString(R.string.store_finder_phone_number, store.getTelephone());
            phoneNumberView.setText(phoneNumberFormat);
        }

        public void bind(Store store) {
            StoreAddress address = store.getAddress();

            storeNameView.setText(store.getName());
            showDistance(store);
            addressLineOneView.setText(address.getLineOne());
            postcodeView.setText(address.getPostcode());
            showOpeningTimes(store);
            showPhoneNumber(store);
            // Visibility is set in both directions because holders are recycled. Setting only
            // VISIBLE would leave a previous store's image showing.
            newLookStoreImage.setVisibility(store.isNewLook() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Looks up the store by the holder's current position at click time, so clicks stay
            // correct after items move; a row being removed has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Store store = items.get(getAdapterPosition());
            if (clickListener != null) {
                clickListener.onItemClick(store);
            }
        }
    }
}
