/*
 * Binds the holder's main and secondary text fields to their views by id, and sets both to null on
 * unbind. Lookup fails with the field named in the message if a view is missing or of another
 * type.
 */
package com.ralbetro.moreapp.utility.boxmenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class BoxMenuViewHolder_ViewBinding implements Unbinder {
  private BoxMenuViewHolder target;

  public BoxMenuViewHolder_ViewBinding(BoxMenuViewHolder target, View source) {
    this.target = target;

    target.entryTextView = Utils.findRequiredViewAsType(source, R.id.menu_entry_text, "field 'entryTextView'", TextView.class);
    target.entrySubTextView = Utils.findRequiredViewAsType(source, R.id.menu_entry_subtext, "field 'entrySubTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BoxMenuViewHolder target = this.target;
    // A second unbind throws, since the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entryTextView = null;
    target.entrySubTextView = null;
  }
}
