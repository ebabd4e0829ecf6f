/*
 * Binds the card number text view into the fragment by id and clears it on unbind; a missing id
 * fails while binding, and unbinding twice throws.
 */
package com.ralbetro.moreapp.mypoints.loyaltycard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class LoyaltyCardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private LoyaltyCardFragment target;

  public LoyaltyCardFragment_ViewBinding(LoyaltyCardFragment target, View source) {
    this.target = target;

    target.cardNumberView = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumberView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberView = null;
  }
}
