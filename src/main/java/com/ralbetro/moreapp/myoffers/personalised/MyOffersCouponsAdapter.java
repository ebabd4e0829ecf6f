/*
 * Supplies the carousel's coupon cards from a list of promotions. The fragment replaces that list
 * with setPromotions and then dispatches the diff itself. Each bind sets a card's image,
 * activation button, text and click listeners from one promotion. Taps go to the
 * CouponActionListener given at construction. A tap on the card or on its terms button opens
 * details at the holder's current position, while the button container activates or copies.
 */
package com.ralbetro.moreapp.myoffers.personalised;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.GlideApp;
import com.ralbetro.moreapp.api.service.promotions.CustomerPromotion;
import com.ralbetro.moreapp.utility.CompatProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A raw Adapter type, so onBindViewHolder casts to CouponViewHolder.
 */
class MyOffersCouponsAdapter extends RecyclerView.Adapter {
    private final CouponActionListener listener;
    /**
     * Starts empty, so getItemCount is 0 before the first list. setPromotions stores the given
     * list itself, without a copy.
     */
    private List<CustomerPromotion> promotions = new ArrayList<>();

    @SuppressLint({"NonConstantResourceId"})
    class CouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activate_button)
        TextView activateButton;
        @BindView(R.id.activate_button_container)
        FrameLayout activateButtonContainer;
        @BindView(R.id.offer_description)
        TextView offerDescription;
        @BindView(R.id.offer_expires)
        TextView offerExpires;
        @BindView(R.id.offer_image)
        ImageView offerImage;
        @BindView(R.id.offer_points_copy)
        TextView offerPointsCopy;
        @BindView(R.id.activation_in_progress)
        CompatProgressBar progressBar;
        // The whole card; tapping it opens the details panel.
        View rootView;
        @BindView(R.id.offer_terms_and_conditions_button)
        TextView termsAndConditionsButton;

        CouponViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields through the matching _ViewBinding class.
            ButterKnife.bind(this, view);
            this.rootView = view;
        }

        // The position is read at tap time, not bind time, so it stays right after items have
        // moved.
        private void onDetailsClicked(CouponActionListener couponActionListener, CustomerPromotion customerPromotion, View view) {
            couponActionListener.onOfferClicked(customerPromotion, getAdapterPosition());
        }

        private void onItemClicked(CouponActionListener couponActionListener, CustomerPromotion customerPromotion, View view) {
            couponActionListener.onOfferClicked(customerPromotion, getAdapterPosition());
        }

        // Goes through the adapter's listener field, which is the same object that bind receives.
        private void onCopyClicked(CustomerPromotion customerPromotion, View view) {
            MyOffersCouponsAdapter.this.listener.onCopyCodeClicked(customerPromotion);
        }

        private void onActivateClicked(CustomerPromotion customerPromotion, View view) {
            MyOffersCouponsAdapter.this.listener.onActivateClicked(customerPromotion);
        }

        // The container copies the code when there is one; without one it takes no taps, so a
        // listener left from an earlier binding can't act on another coupon.
        private void showActivatedState(final CustomerPromotion customerPromotion, boolean hasCouponCode) {
            this.activateButton.setTextColor(ContextCompat.getColor(this.activateButton.getContext(), R.color.white));
            this.activateButtonContainer.setBackgroundResource(R.drawable.btn_green_rounded_activate);
            this.activateButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_white, 0, 0, 0);
            this.activateButton.setText(hasCouponCode ? R.string.copy_code : R.string.activated);
            if (hasCouponCode) {
                this.activateButtonContainer.setOnClickListener(view -> onCopyClicked(customerPromotion, view));
                this.activateButton.setEnabled(true);
                return;
            }
            this.activateButtonContainer.setOnClickListener(null);
            this.activateButton.setEnabled(false);
        }

        // Activated coupons with copy text get the Copy code state; other activated coupons get
        // the disabled state; the rest get the Activate state.
        private void bindActivation(CustomerPromotion customerPromotion) {
            // INVISIBLE, not GONE, so the button keeps its space while activation
            // runs.
            this.progressBar.setVisibility(customerPromotion.isActivationInProgress() ? View.VISIBLE : View.INVISIBLE);
            this.activateButton.setVisibility(customerPromotion.isActivationInProgress() ? View.INVISIBLE : View.VISIBLE);
            if (customerPromotion.isActivated()) {
                showActivatedState(customerPromotion, !TextUtils.isEmpty(customerPromotion.getCouponCopy()));
            } else {
                showActivateState(customerPromotion);
            }
        }

        private void bindImage(CustomerPromotion customerPromotion) {
            String offerImageUrl = customerPromotion.getOfferImageUrl();
            // A null URL drops any load still running for this view and shows the bundled
            // my_offers drawable.
            if (offerImageUrl == null) {
                ImageView imageView = this.offerImage;
                GlideApp.with(imageView.getContext()).clear(imageView);
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.my_offers));
                return;
            }
            // Glide's into() replaces any earlier request for this view, so a recycled card does
            // not show the previous coupon's image.
            GlideApp.with(this.offerImage.getContext()).load(offerImageUrl).into(this.offerImage);
        }

        // Sets the container's listener afresh, replacing whatever a recycled holder kept from an
        // earlier coupon.
        private void showActivateState(final CustomerPromotion customerPromotion) {
            this.activateButton.setText(R.string.activate);
            this.activateButton.setTextColor(ContextCompat.getColor(this.activateButton.getContext(), R.color.black));
            this.activateButtonContainer.setBackgroundResource(R.drawable.btn_yellow_rounded_offers);
            this.activateButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            this.activateButtonContainer.setOnClickListener(view -> onActivateClicked(customerPromotion, view));
            this.activateButton.setEnabled(true);
        }

        // The listeners are set on every bind, so each lambda captures the promotion now shown. A
        // recycled card from coupon A that is rebound to B acts on B.
        public void bind(CustomerPromotion customerPromotion, CouponActionListener couponActionListener) {
            bindImage(customerPromotion);
            bindActivation(customerPromotion);
            this.offerPointsCopy.setText(customerPromotion.getPointsCopy());
            this.offerDescription.setText(customerPromotion.getDescription());
            this.offerExpires.setText(customerPromotion.getExpiryMessage());
            this.termsAndConditionsButton.setOnClickListener(view -> onDetailsClicked(couponActionListener, customerPromotion, view));
            this.rootView.setOnClickListener(view -> onItemClicked(couponActionListener, customerPromotion, view));
        }
    }

    /**
     * Implemented by MyCouponsFragment, which receives every tap a card reports.
     */
    interface CouponActionListener {
        void onCopyCodeClicked(CustomerPromotion customerPromotion);

        void onActivateClicked(CustomerPromotion customerPromotion);

        void onOfferClicked(CustomerPromotion customerPromotion, int position);
    }

    MyOffersCouponsAdapter(CouponActionListener couponActionListener) {
        this.listener = couponActionListener;
    }

    /**
     * Returns the live list, which the fragment diffs against and indexes with selectedPosition.
     */
    public List<CustomerPromotion> getPromotions() {
        return this.promotions;
    }

    public void setPromotions(List<CustomerPromotion> list) {
        this.promotions = list;
    }

    @Override
    public int getItemCount() {
        return this.promotions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((CouponViewHolder) viewHolder).bind(this.promotions.get(position), this.listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, because RecyclerView adds the item view itself.
        return new CouponViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_myoffers_coupon, viewGroup, false));
    }
}
