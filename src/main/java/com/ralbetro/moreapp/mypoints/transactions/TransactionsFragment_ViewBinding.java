/*
 * Assigns the list field of TransactionsFragment, and through the raw type that of its subclasses,
 * from the root view, and clears it in unbind.
 */
package com.ralbetro.moreapp.mypoints.transactions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class TransactionsFragment_ViewBinding implements Unbinder {
  private TransactionsFragment target;

  public TransactionsFragment_ViewBinding(TransactionsFragment target, View source) {
    this.target = target;

    // Throws if the layout has no transactions_list view or if that view is not a RecyclerView.
    target.transactionsListView = Utils.findRequiredViewAsType(source, R.id.transactions_list, "field 'transactionsListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransactionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionsListView = null;
  }
}
