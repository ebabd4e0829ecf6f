/*
 * Looks up each of the holder's view fields by id and assigns it. A missing view, or one of the
 * wrong type, makes the lookup fail at construction. unbind() nulls every field so the holder no
 * longer holds its views, and it may only be called once.
 */
package com.ralbetro.moreapp.myclubs.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class ClubStatusCardViewHolder_ViewBinding implements Unbinder {

  private ClubStatusCardViewHolder target;

  public ClubStatusCardViewHolder_ViewBinding(ClubStatusCardViewHolder target, View view) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(view, R.id.club_icon, "field 'iconView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(view, R.id.club_name, "field 'nameView'", TextView.class);
    target.descriptionView = Utils
        .findRequiredViewAsType(view, R.id.club_description, "field 'descriptionView'", TextView.class);
    target.membershipStatusView = Utils
        .findRequiredViewAsType(view, R.id.club_membership_status, "field 'membershipStatusView'", TextView.class);
    // The join view is kept as a plain View, so no type check applies to it.
    target.viewJoinClub = Utils.findRequiredView(view, R.id.join_club, "field 'viewJoinClub'");
  }

  @Override
  public void unbind() {
    // The target is cleared before its fields, so a second unbind() finds null and throws instead
    // of clearing twice.
    ClubStatusCardViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iconView = null;
    target.nameView = null;
    target.descriptionView = null;
    target.membershipStatusView = null;
    target.viewJoinClub = null;
  }
}
