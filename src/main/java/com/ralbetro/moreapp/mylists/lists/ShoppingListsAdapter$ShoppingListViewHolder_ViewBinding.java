/*
 * Connects a shopping-list row's name, count and drag-handle views to the fields of its view
 * holder, and clears them again in unbind. The constructor looks up each view by id and type, and
 * unbind may run only once.
 */
package com.ralbetro.moreapp.mylists.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class ShoppingListsAdapter$ShoppingListViewHolder_ViewBinding implements Unbinder {
  private ShoppingListsAdapter.ShoppingListViewHolder target;

  public ShoppingListsAdapter$ShoppingListViewHolder_ViewBinding(
      ShoppingListsAdapter.ShoppingListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout lacks the id or the view has a different
    // type, so the layout and these fields must agree.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.shopping_item_name, "field 'txtName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.shopping_item_num, "field 'txtCount'", TextView.class);
    target.imgDrag = Utils.findRequiredViewAsType(source, R.id.shopping_item_drag, "field 'imgDrag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingListsAdapter.ShoppingListViewHolder target = this.target;
    // A second unbind finds target already null and fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtCount = null;
    target.imgDrag = null;
  }
}
