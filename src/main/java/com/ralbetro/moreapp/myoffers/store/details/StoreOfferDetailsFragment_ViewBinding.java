/*
 * Connects StoreOfferDetailsFragment's view fields to the views in an inflated layout, and later
 * clears them. The constructor looks up each id in the source view and assigns it to the matching
 * field. unbind nulls the same fields so the fragment holds no views after teardown. The two calls
 * must come in that order, and unbind can succeed only once.
 */
package com.ralbetro.moreapp.myoffers.store.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.myoffers.store.StoreOfferLabelView;

public class StoreOfferDetailsFragment_ViewBinding implements Unbinder {
    private StoreOfferDetailsFragment target;

    public StoreOfferDetailsFragment_ViewBinding(StoreOfferDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type. The quoted text names the field in that error.
        target.offerTypeTitle = Utils.findRequiredViewAsType(source, R.id.offer_type_title, "field 'offerTypeTitle'", TextView.class);
        target.labelView = Utils.findRequiredViewAsType(source, R.id.offer_label, "field 'labelView'", StoreOfferLabelView.class);
        target.offerAmount = Utils.findRequiredViewAsType(source, R.id.offer_amount, "field 'offerAmount'", TextView.class);
        target.offerImage = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'offerImage'", ImageView.class);
        target.offerDescription = Utils.findRequiredViewAsType(source, R.id.offer_type_description, "field 'offerDescription'",
                TextView.class);
        target.offerExpires = Utils.findRequiredViewAsType(source, R.id.offer_expires, "field 'offerExpires'", TextView.class);
        target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.offer_terms_and_conditions, "field " +
                "'termsAndConditions'", TextView.class);
        target.activateButton = Utils.findRequiredViewAsType(source, R.id.ts_and_cs_activate_button, "field " +
                "'activateButton'", Button.class);
    }

    @Override
    public void unbind() {
        StoreOfferDetailsFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offerTypeTitle = null;
        target.labelView = null;
        target.offerAmount = null;
        target.offerImage = null;
        target.offerDescription = null;
        target.offerExpires = null;
        target.termsAndConditions = null;
        target.activateButton = null;
    }
}
