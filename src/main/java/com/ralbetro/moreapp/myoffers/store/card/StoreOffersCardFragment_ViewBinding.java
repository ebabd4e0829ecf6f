/*
 * Binds StoreOffersCardFragment's six view fields to views found by id under the given root view,
 * and sets each of them back to null on unbind.
 */
package com.ralbetro.moreapp.myoffers.store.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class StoreOffersCardFragment_ViewBinding implements Unbinder {
  private StoreOffersCardFragment target;

  public StoreOffersCardFragment_ViewBinding(StoreOffersCardFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.my_offers_card_icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.my_offers_card_title, "field 'titleView'", TextView.class);
    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.my_offers_card_details, "field 'mainTextView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.my_offers_card_offer_count, "field 'countView'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.my_offers_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StoreOffersCardFragment target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.mainTextView = null;
    target.countView = null;
    target.button = null;
    target.progressBar = null;
  }
}
