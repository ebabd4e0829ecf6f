/*
 * Fills the eight view fields of one CouponViewHolder from its card layout. ButterKnife.bind in
 * the holder's constructor runs this once for each holder RecyclerView creates. unbind sets the
 * same eight fields back to null and forgets the holder. A second unbind throws
 * IllegalStateException, because the target is already null by then.
 */
package com.ralbetro.moreapp.myoffers.personalised;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.CompatProgressBar;

public class MyOffersCouponsAdapter$CouponViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound, or null once unbind has run.
     */
    private MyOffersCouponsAdapter.CouponViewHolder target;

    /**
     * Every lookup throws if the card layout lacks the id or the view has another type, and the
     * message names the field.
     */
    public MyOffersCouponsAdapter$CouponViewHolder_ViewBinding(MyOffersCouponsAdapter.CouponViewHolder couponViewHolder, View view) {
        this.target = couponViewHolder;
        couponViewHolder.activateButtonContainer = Utils.findRequiredViewAsType(view, R.id.activate_button_container, "field 'activateButtonContainer'", FrameLayout.class);
        couponViewHolder.activateButton = Utils.findRequiredViewAsType(view, R.id.activate_button, "field 'activateButton'", TextView.class);
        couponViewHolder.offerImage = Utils.findRequiredViewAsType(view, R.id.offer_image, "field 'offerImage'", ImageView.class);
        couponViewHolder.offerPointsCopy = Utils.findRequiredViewAsType(view, R.id.offer_points_copy, "field 'offerPointsCopy'", TextView.class);
        couponViewHolder.offerDescription = Utils.findRequiredViewAsType(view, R.id.offer_description, "field 'offerDescription'", TextView.class);
        couponViewHolder.offerExpires = Utils.findRequiredViewAsType(view, R.id.offer_expires, "field 'offerExpires'", TextView.class);
        // The in-card activation spinner, bound to the holder's progressBar field.
        couponViewHolder.progressBar = Utils.findRequiredViewAsType(view, R.id.activation_in_progress, "field 'progressBar'", CompatProgressBar.class);
        couponViewHolder.termsAndConditionsButton = Utils.findRequiredViewAsType(view, R.id.offer_terms_and_conditions_button, "field 'termsAndConditionsButton'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes any later unbind take the throwing path.
        MyOffersCouponsAdapter.CouponViewHolder couponViewHolder = this.target;
        if (couponViewHolder != null) {
            this.target = null;
            couponViewHolder.activateButtonContainer = null;
            couponViewHolder.activateButton = null;
            couponViewHolder.offerImage = null;
            couponViewHolder.offerPointsCopy = null;
            couponViewHolder.offerDescription = null;
            couponViewHolder.offerExpires = null;
            couponViewHolder.progressBar = null;
            couponViewHolder.termsAndConditionsButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
