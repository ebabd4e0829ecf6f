/*
 * Connects an item row holder to its views. The constructor finds the name text and the drag
 * handle in the row by id and writes them into the holder's fields; unbind later nulls those
 * fields and forgets the holder.
 */
package com.ralbetro.moreapp.mylists.edit;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class ShoppingListItemsAdapter$ShoppingListItemViewHolder_ViewBinding implements Unbinder {
  private ShoppingListItemsAdapter.ShoppingListItemViewHolder target;

  public ShoppingListItemsAdapter$ShoppingListItemViewHolder_ViewBinding(
      ShoppingListItemsAdapter.ShoppingListItemViewHolder target, View source) {
    this.target = target;

    // Lookup throws if the id is absent or the view has the wrong type, so a layout missing either
    // view fails when the holder is built.
    target.shoppingItemNameView = Utils.findRequiredViewAsType(source, R.id.shopping_item_name, "field 'shoppingItemNameView'", CheckedTextView.class);
    target.dragHandle = Utils.findRequiredViewAsType(source, R.id.shopping_item_drag, "field 'dragHandle'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingListItemsAdapter.ShoppingListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingItemNameView = null;
    target.dragHandle = null;
  }
}
