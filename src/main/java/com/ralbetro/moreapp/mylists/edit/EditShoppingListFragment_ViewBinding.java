/*
 * Binds the fragment's input, name, list and add-button views by id, failing at construction if
 * any is missing or of the wrong type. The add button's clicks go to onAddItemClick. unbind()
 * nulls every field and removes that click listener, and it may only be called once.
 */
package com.ralbetro.moreapp.mylists.edit;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class EditShoppingListFragment_ViewBinding implements Unbinder {

  private EditShoppingListFragment target;

  private View addButtonView;

  public EditShoppingListFragment_ViewBinding(EditShoppingListFragment target, View view) {
    this.target = target;

    target.shoppingListItemDropdown = Utils.findRequiredViewAsType(
        view, R.id.shopping_list_item_new, "field 'shoppingListItemDropdown'", AutoCompleteTextView.class);
    target.shoppingListNameView = Utils.findRequiredViewAsType(
        view, R.id.shopping_list_name, "field 'shoppingListNameView'", EditText.class);
    target.shoppingList = Utils.findRequiredViewAsType(
        view, R.id.shopping_list, "field 'shoppingList'", RecyclerView.class);
    // The add button is looked up once and cast for the field. The raw view is kept so unbind can
    // detach the click listener later.
    view = Utils
        .findRequiredView(view, R.id.add_button, "field 'addNewItemButton' and method 'onAddItemClick'");
    target.addNewItemButton = Utils.castView(view, R.id.add_button, "field 'addNewItemButton'", Button.class);
    addButtonView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive before the current one
    // has been handled, so a fast double tap adds the item once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditShoppingListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.shoppingListItemDropdown = null;
    target.shoppingListNameView = null;
    target.shoppingList = null;
    target.addNewItemButton = null;

    // Removing the listener drops the button's reference to the fragment.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
