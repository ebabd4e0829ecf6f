/*
 * Binds the seven text and image views of one store finder row to its row holder, and clears them
 * again. The constructor looks up each view by id under the row view and casts it to the field's
 * type. unbind nulls all seven fields and may run only once, because it clears target and throws
 * if target is already null.
 */
package com.ralbetro.moreapp.mystore.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class StoreFinderItemAdapter$StoreFinderItemViewHolder_ViewBinding implements Unbinder {
    private StoreFinderItemAdapter.StoreFinderItemViewHolder target;

    public StoreFinderItemAdapter$StoreFinderItemViewHolder_ViewBinding(StoreFinderItemAdapter.StoreFinderItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or holds a view of another type. A
        // layout change that removes one of these ids therefore fails as soon as a holder is
        // created.
        target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
        target.storeDistanceView = Utils.findRequiredViewAsType(source, R.id.store_distance, "field 'storeDistanceView'", TextView.class);
        target.addressLineOneView = Utils.findRequiredViewAsType(source, R.id.store_address_line_one, "field 'addressLineOneView'", TextView.class);
        target.postcodeView = Utils.findRequiredViewAsType(source, R.id.store_address_postcode, "field 'postcodeView'", TextView.class);
        target.openingTimesView = Utils.findRequiredViewAsType(source, R.id.store_opening_times, "field 'openingTimesView'", TextView.class);
        target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.store_telephone_number, "field 'phoneNumberView'", TextView.class);
        target.newLookStoreImage = Utils.findRequiredViewAsType(source, R.id.new_look_store, "field 'newLookStoreImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        StoreFinderItemAdapter.StoreFinderItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storeNameView = null;
        target.storeDistanceView = null;
        target.addressLineOneView = null;
        target.postcodeView = null;
        target.openingTimesView = null;
        target.phoneNumberView = null;
        target.newLookStoreImage = null;
    }
}
