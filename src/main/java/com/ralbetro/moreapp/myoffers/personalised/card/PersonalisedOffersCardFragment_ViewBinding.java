/*
 * Binds the offers card's three views by id into the fragment's fields and clears them again on
 * unbind.
 */
package com.ralbetro.moreapp.myoffers.personalised.card;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class PersonalisedOffersCardFragment_ViewBinding implements Unbinder {
  private PersonalisedOffersCardFragment target;

  public PersonalisedOffersCardFragment_ViewBinding(PersonalisedOffersCardFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that id or it has
    // another type.
    target.description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'description'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.txt_button, "field 'button'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.my_offers_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PersonalisedOffersCardFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.button = null;
    target.progressBar = null;
  }
}
