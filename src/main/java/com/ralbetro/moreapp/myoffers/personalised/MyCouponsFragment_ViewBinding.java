/*
 * Looks up the twelve views MyCouponsFragment uses in the inflated layout and stores each in its
 * field. It also routes taps on the activate-button container to onTsAndCsActivateButtonClicked.
 * unbind sets every field to null and removes that click listener. A second unbind throws because
 * the target is already null.
 */
package com.ralbetro.moreapp.myoffers.personalised;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.CompatProgressBar;

public class MyCouponsFragment_ViewBinding implements Unbinder {
    private MyCouponsFragment target;
    /**
     * Kept so unbind can remove the listener it set.
     */
    private View activateButtonContainerView;

    /**
     * Each findRequiredViewAsType throws if the id is missing or has the wrong type, and the error
     * names the field.
     */
    public MyCouponsFragment_ViewBinding(final MyCouponsFragment myCouponsFragment, View view) {
        this.target = myCouponsFragment;
        myCouponsFragment.carouselView = Utils.findRequiredViewAsType(view, R.id.my_coupons_carousel, "field 'carouselView'", RecyclerView.class);
        myCouponsFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar_coupons, "field 'progressBar'", CompatProgressBar.class);
        myCouponsFragment.offerCount = Utils.findRequiredViewAsType(view, R.id.txt_offers_count, "field 'offerCount'", TextView.class);
        myCouponsFragment.offerDetails = Utils.findRequiredViewAsType(view, R.id.offer_details, "field 'offerDetails'", NestedScrollView.class);
        myCouponsFragment.offerImage = Utils.findRequiredViewAsType(view, R.id.offer_image, "field 'offerImage'", ImageView.class);
        myCouponsFragment.offerPointsCopy = Utils.findRequiredViewAsType(view, R.id.offer_points_copy, "field 'offerPointsCopy'", TextView.class);
        myCouponsFragment.offerDescription = Utils.findRequiredViewAsType(view, R.id.offer_type_product_name, "field 'offerDescription'", TextView.class);
        myCouponsFragment.offerExpires = Utils.findRequiredViewAsType(view, R.id.offer_expires, "field 'offerExpires'", TextView.class);
        myCouponsFragment.termsAndConditions = Utils.findRequiredViewAsType(view, R.id.offer_terms_and_conditions, "field 'termsAndConditions'", TextView.class);
        myCouponsFragment.activationProgressBar = Utils.findRequiredViewAsType(view, R.id.details_activation_in_progress, "field 'activationProgressBar'", CompatProgressBar.class);
        // One lookup serves both the field and the click method, and the description names both
        // for the error message.
        View containerView = Utils.findRequiredView(view, R.id.details_activate_button_container, "field 'activateButtonContainer' and method 'onTsAndCsActivateButtonClicked'");
        myCouponsFragment.activateButtonContainer = Utils.castView(containerView, R.id.details_activate_button_container, "field 'activateButtonContainer'", FrameLayout.class);
        this.activateButtonContainerView = containerView;
        // The debouncing listener ignores a second click that arrives before its posted re-enable
        // runs, so a quick double tap sends one request.
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myCouponsFragment.onTsAndCsActivateButtonClicked();
            }
        });
        myCouponsFragment.activateButton = Utils.findRequiredViewAsType(view, R.id.details_activate_button, "field 'activateButton'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCouponsFragment myCouponsFragment = this.target;
        if (myCouponsFragment != null) {
            this.target = null;
            myCouponsFragment.carouselView = null;
            myCouponsFragment.progressBar = null;
            myCouponsFragment.offerCount = null;
            myCouponsFragment.offerDetails = null;
            myCouponsFragment.offerImage = null;
            myCouponsFragment.offerPointsCopy = null;
            myCouponsFragment.offerDescription = null;
            myCouponsFragment.offerExpires = null;
            myCouponsFragment.termsAndConditions = null;
            myCouponsFragment.activationProgressBar = null;
            myCouponsFragment.activateButtonContainer = null;
            myCouponsFragment.activateButton = null;
            // Removing the listener drops the view's reference to the fragment.
            this.activateButtonContainerView.setOnClickListener(null);
            this.activateButtonContainerView = null;
            return;
        }
        // Reached when unbind is called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
