/*
 * Binds the three view fields of ChristmasSaversFragment by ID from the given source view and
 * clears them again in unbind. Utils.findRequiredViewAsType fails if a view is missing or has the
 * wrong type, and the quoted field description identifies the field in that failure.
 */
package com.ralbetro.moreapp.christmassavers;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class ChristmasSaversFragment_ViewBinding implements Unbinder {
  private ChristmasSaversFragment target;

  public ChristmasSaversFragment_ViewBinding(ChristmasSaversFragment target, View source) {
    this.target = target;

    target.cardsListScroll = Utils.findRequiredViewAsType(source, R.id.christmas_savers_scroll, "field 'cardsListScroll'", NestedScrollView.class);
    target.editClubDetails = Utils.findRequiredViewAsType(source, R.id.edit_club_details, "field 'editClubDetails'", TextView.class);
    target.changePreferences = Utils.findRequiredViewAsType(source, R.id.change_preferences, "field 'changePreferences'", TextView.class);
  }

  @Override
  public void unbind() {
    ChristmasSaversFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws
    // IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsListScroll = null;
    target.editClubDetails = null;
    target.changePreferences = null;
  }
}
