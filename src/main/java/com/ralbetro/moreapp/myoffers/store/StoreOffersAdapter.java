/*
 * A paged list adapter of promotion rows. Each row shows the item name, the end date, a price
 * label and an image, and reports taps with the promotion and its current adapter position. Items
 * come from PagedListAdapter's getItem and are diffed with the supplied ItemDiffCallback.
 * onCreateViewHolder inflates the same row layout for every view type.
 */
package com.ralbetro.moreapp.myoffers.store;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;
import com.ralbetro.moreapp.utility.CompatProgressBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class StoreOffersAdapter extends PagedListAdapter<Promotion, StoreOffersAdapter.StoreOffersViewHolder> {

    /**
     * Receives the tapped promotion together with its adapter position at the moment of the tap.
     */
    interface OnPromotionClickListener {

        void onOfferClick(Promotion offer, int position);
    }

    /**
     * One listener is set in the constructor and shared by every holder.
     */
    private OnPromotionClickListener clickListener;

    StoreOffersAdapter(ItemDiffCallback diffCallback, OnPromotionClickListener clickListener) {
        super(diffCallback);
        this.clickListener = clickListener;
    }

    @Override
    public StoreOffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_all_offers_list, parent, false);
        return new StoreOffersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreOffersViewHolder holder, int position) {
        Promotion item = getItem(position);
        holder.bind(item);
    }

    class StoreOffersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.label) StoreOfferLabelView labelView;

        @BindView(R.id.offer_image) ImageView offerImage;

        @BindView(R.id.offer_expires) TextView offerExpires;

        @BindView(R.id.offer_item) TextView offerItem;

        /**
         * Kept so bind can attach the row-wide click listener.
         */
        View rootView;

        StoreOffersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

        private void bindImage(Promotion promotion) {
            Context context = offerImage.getContext();
            Drawable placeHolder = ContextCompat.getDrawable(context, R.drawable.all_offers);
            String url = promotion.getOfferImageUrl();
            // A null URL cancels any load still running for this view and sets the placeholder
            // directly.
            if (url == null) {
                Picasso.get().cancelRequest(offerImage);
                offerImage.setImageDrawable(placeHolder);
            } else {
                // Picasso shows the placeholder while loading and again on failure. Loading into a
                // view replaces any earlier request for that same view.
                Picasso picasso = Picasso.get();
                RequestCreator requestCreator = picasso.load(url);
                requestCreator.placeholder(placeHolder);
                requestCreator.error(placeHolder);
                requestCreator.into(offerImage);
            }
        }

        private void onItemClick(Promotion promotion, View v) {
            // The position is read at click time, not bind time, so it reflects moves since
            // binding. RecyclerView returns NO_POSITION (-1) for a holder that is no longer in the
            // adapter.
            clickListener.onOfferClick(promotion, getAdapterPosition());
        }

        public void bind(final Promotion offer) {

            offerItem.setText(offer.getOfferItem());
            offerExpires.setText(offer.getOfferEndsDate());

            // List rows always pass false, so they never use the now-price section of the label.
            labelView.setOffer(offer, false);

            bindImage(offer);

            // Each bind installs a new listener that captures the current offer, so a recycled row
            // reports the promotion it shows now and not the one it held before.
            rootView.setOnClickListener(view -> onItemClick(offer, view));
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by the generated binding class from a view with the id loading_progress.
         */
        @BindView(R.id.loading_progress) CompatProgressBar progressBar;

        protected LoadingViewHolder() {
            super(null);
        }
    }
}
