/*
 * Binds PriceCutFragment's two label fields and makes its two tile containers clickable with
 * debounced listeners. The tile views are held only so unbind can detach their listeners. unbind
 * then nulls the fragment's fields and may be called only once.
 */
package com.ralbetro.moreapp.home.pricecut;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class PriceCutFragment_ViewBinding implements Unbinder {
  private PriceCutFragment target;

  private View priceCutTileView;

  private View goodThingsInfoTileView;

  public PriceCutFragment_ViewBinding(final PriceCutFragment target, View source) {
    this.target = target;

    View view;
    target.priceCutClick = Utils.findRequiredViewAsType(source, R.id.txt_price_cut_click, "field 'priceCutClick'", TextView.class);
    target.goodThingsInfoClick = Utils.findRequiredViewAsType(source, R.id.txt_good_things_info_click, "field 'goodThingsInfoClick'", TextView.class);
    // The tile is looked up only for its click, so it is not stored on the fragment. A missing id
    // throws with the quoted method name.
    view = Utils.findRequiredView(source, R.id.view_price_cut_tile, "method 'onPriceCutTileClick'");
    priceCutTileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceCutTileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_good_things_info_tile, "method 'onGoodThingsInfoTileClick'");
    goodThingsInfoTileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoodThingsInfoTileClick();
      }
    });
  }

  @Override
  public void unbind() {
    PriceCutFragment target = this.target;
    // A cleared target marks this binding as already unbound, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceCutClick = null;
    target.goodThingsInfoClick = null;

    // Detaching the listeners ends the link from the tile views back to the fragment.
    priceCutTileView.setOnClickListener(null);
    priceCutTileView = null;
    goodThingsInfoTileView.setOnClickListener(null);
    goodThingsInfoTileView = null;
  }
}
