/*
 * Binds StoreOffersFragment's four view fields to views found by id under the given root, and sets
 * them back to null on unbind.
 */
package com.ralbetro.moreapp.myoffers.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class StoreOffersFragment_ViewBinding implements Unbinder {
  private StoreOffersFragment target;

  public StoreOffersFragment_ViewBinding(StoreOffersFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_offers_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.filterSpinner = Utils.findRequiredViewAsType(source, R.id.filter_type, "field 'filterSpinner'", Spinner.class);
    target.sortSpinner = Utils.findRequiredViewAsType(source, R.id.sort_order, "field 'sortSpinner'", Spinner.class);
    target.noOffersPlaceholder = Utils.findRequiredViewAsType(source, R.id.no_offers_placeholder, "field 'noOffersPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StoreOffersFragment target = this.target;
    // The target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.filterSpinner = null;
    target.sortSpinner = null;
    target.noOffersPlaceholder = null;
  }
}
