/*
 * Binds DiscountClubFragment's three TextViews (title, discount_card_info and edit_club_details)
 * into its fields, and unbind sets all three back to null. No click handling is wired here; the
 * fragment attaches the edit-link listener itself in setupEditLink.
 */
package com.ralbetro.moreapp.myclubs.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class DiscountClubFragment_ViewBinding implements Unbinder {
  private DiscountClubFragment target;

  public DiscountClubFragment_ViewBinding(DiscountClubFragment target, View source) {
    this.target = target;

    // Each lookup checks for a TextView, so a missing id or another view type throws at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.discount_card_info, "field 'description'", TextView.class);
    target.editClubDetails = Utils.findRequiredViewAsType(source, R.id.edit_club_details, "field 'editClubDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountClubFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.editClubDetails = null;
  }
}
