/*
 * Connects a location row holder to its single text view. The constructor finds the view by id in
 * the row and stores it in the holder; unbind nulls that field and drops the holder.
 */
package com.ralbetro.moreapp.mylists.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class ShoppingListLocationAdapter$ShoppingListLocationViewHolder_ViewBinding implements Unbinder {
  private ShoppingListLocationAdapter.ShoppingListLocationViewHolder target;

  public ShoppingListLocationAdapter$ShoppingListLocationViewHolder_ViewBinding(
      ShoppingListLocationAdapter.ShoppingListLocationViewHolder target, View source) {
    this.target = target;

    target.location = Utils.findRequiredViewAsType(source, R.id.shopping_location, "field 'location'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingListLocationAdapter.ShoppingListLocationViewHolder target = this.target;
    // Clearing the stored holder first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location = null;
  }
}
