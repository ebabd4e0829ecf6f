/*
 * Connects a header row holder to its views. The constructor looks up the heading text and the
 * completion tick in the row by id and stores them in the holder's fields. unbind clears both
 * fields and drops the stored holder, so a second unbind fails.
 */
package com.ralbetro.moreapp.mylists.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class ShoppingListItemsAdapter$ShoppingListHeaderViewHolder_ViewBinding implements Unbinder {
  private ShoppingListItemsAdapter.ShoppingListHeaderViewHolder target;

  public ShoppingListItemsAdapter$ShoppingListHeaderViewHolder_ViewBinding(
      ShoppingListItemsAdapter.ShoppingListHeaderViewHolder target, View source) {
    this.target = target;

    target.headingText = Utils.findRequiredViewAsType(source, R.id.shopping_list_header, "field 'headingText'", TextView.class);
    target.locationComplete = Utils.findRequiredViewAsType(source, R.id.location_complete, "field 'locationComplete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingListItemsAdapter.ShoppingListHeaderViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing, because the first one nulled the
    // stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headingText = null;
    target.locationComplete = null;
  }
}
