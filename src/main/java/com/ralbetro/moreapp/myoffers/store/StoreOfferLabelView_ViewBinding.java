/*
 * Copies the label view's eight child views into its fields by id, each one required and
 * type-checked, so a layout missing any of them fails as soon as it binds. unbind nulls all eight
 * fields and throws if it is called a second time.
 */
package com.ralbetro.moreapp.myoffers.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class StoreOfferLabelView_ViewBinding implements Unbinder {
  private StoreOfferLabelView target;

  public StoreOfferLabelView_ViewBinding(StoreOfferLabelView target, View source) {
    this.target = target;

    // The ids don't match the field names (graphic, offer_line_2 and offer_line_3 feed
    // roundelImage, offerAmount and unitOfMeasure). Renaming either side means changing both the
    // layout and this mapping.
    target.roundelImage = Utils.findRequiredViewAsType(source, R.id.graphic, "field 'roundelImage'", ImageView.class);
    target.offerAmount = Utils.findRequiredViewAsType(source, R.id.offer_line_2, "field 'offerAmount'", TextView.class);
    target.unitOfMeasure = Utils.findRequiredViewAsType(source, R.id.offer_line_3, "field 'unitOfMeasure'", TextView.class);
    target.pointsAmount = Utils.findRequiredViewAsType(source, R.id.offer_points, "field 'pointsAmount'", TextView.class);
    target.multiBuyText = Utils.findRequiredViewAsType(source, R.id.multi_buy_text, "field 'multiBuyText'", TextView.class);
    target.morePointsText = Utils.findRequiredViewAsType(source, R.id.more_points_text, "field 'morePointsText'", TextView.class);
    // Typed as ViewGroup, so any container in the layout passes the type check.
    target.nowPriceOfferContainer = Utils.findRequiredViewAsType(source, R.id.now_price_offer, "field 'nowPriceOfferContainer'", ViewGroup.class);
    target.nowPriceAmount = Utils.findRequiredViewAsType(source, R.id.now_price_amount, "field 'nowPriceAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreOfferLabelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of running again.
    this.target = null;

    target.roundelImage = null;
    target.offerAmount = null;
    target.unitOfMeasure = null;
    target.pointsAmount = null;
    target.multiBuyText = null;
    target.morePointsText = null;
    target.nowPriceOfferContainer = null;
    target.nowPriceAmount = null;
  }
}
