/*
 * Finds the title view of a section holder by id and checks that it is a TextView. A missing or
 * mistyped view fails at construction. unbind() releases the reference and may run only once.
 */
package com.ralbetro.moreapp.myclubs.status.section;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class MembershipSectionViewHolder_ViewBinding implements Unbinder {

  private MembershipSectionViewHolder target;

  public MembershipSectionViewHolder_ViewBinding(MembershipSectionViewHolder target, View view) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared, so a repeated unbind() throws.
    MembershipSectionViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.txtTitle = null;
  }
}
