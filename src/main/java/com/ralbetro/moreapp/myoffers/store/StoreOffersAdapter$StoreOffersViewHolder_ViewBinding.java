/*
 * Copies the offer row's four views into the holder's fields by id, with type checks. unbind nulls
 * them and throws if called twice.
 */
package com.ralbetro.moreapp.myoffers.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class StoreOffersAdapter$StoreOffersViewHolder_ViewBinding implements Unbinder {
  private StoreOffersAdapter.StoreOffersViewHolder target;

  public StoreOffersAdapter$StoreOffersViewHolder_ViewBinding(
      StoreOffersAdapter.StoreOffersViewHolder target, View source) {
    this.target = target;

    // The row layout must declare the label as a StoreOfferLabelView. Otherwise the type check
    // fails, and that class's constructor is what builds the label's own contents.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelView'", StoreOfferLabelView.class);
    target.offerImage = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'offerImage'", ImageView.class);
    target.offerExpires = Utils.findRequiredViewAsType(source, R.id.offer_expires, "field 'offerExpires'", TextView.class);
    // offer_item and offer_expires hold the item name and end date that the holder's bind method
    // writes.
    target.offerItem = Utils.findRequiredViewAsType(source, R.id.offer_item, "field 'offerItem'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreOffersAdapter.StoreOffersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.labelView = null;
    target.offerImage = null;
    target.offerExpires = null;
    target.offerItem = null;
  }
}
