/*
 * Binds the shopping-lists screen's recycler view, add button and name field to the fragment's
 * fields, and routes add-button clicks to onAddShoppingListButtonClick. unbind reverses this once:
 * it nulls the fields, detaches the click listener and fails on a second call.
 */
package com.ralbetro.moreapp.mylists.lists;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.ralbetro.matchandmore.app.R;

public class ShoppingListsFragment_ViewBinding implements Unbinder {
  private ShoppingListsFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View addButtonView;

  public ShoppingListsFragment_ViewBinding(ShoppingListsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_lists, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Looked up once and then cast, because the same view serves as both the field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.shopping_list_button_new, "field 'btnAddList' and method 'onAddShoppingListButtonClick'");
    target.btnAddList = Utils.castView(view, R.id.shopping_list_button_new, "field 'btnAddList'", MaterialButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddShoppingListButtonClick();
      }
    });
    target.edtNewList = Utils.findRequiredViewAsType(source, R.id.shopping_list_new, "field 'edtNewList'", EditText.class);
  }

  @Override
  public void unbind() {
    ShoppingListsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnAddList = null;
    target.edtNewList = null;

    // Removing the listener stops later clicks from calling into the fragment after unbinding.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
