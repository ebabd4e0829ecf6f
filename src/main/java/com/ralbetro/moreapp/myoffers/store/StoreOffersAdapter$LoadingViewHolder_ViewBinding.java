/*
 * Copies the loading holder's progress bar from the given source view into its field. unbind
 * clears it and may run only once.
 */
package com.ralbetro.moreapp.myoffers.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.CompatProgressBar;

public class StoreOffersAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private StoreOffersAdapter.LoadingViewHolder target;

  public StoreOffersAdapter$LoadingViewHolder_ViewBinding(
      StoreOffersAdapter.LoadingViewHolder holder, View source) {
    this.target = holder;

    // The source must contain loading_progress as a CompatProgressBar, otherwise
    // findRequiredViewAsType throws.
    holder.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", CompatProgressBar.class);
  }

  @Override
  public void unbind() {
    StoreOffersAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind throw IllegalStateException.
    this.target = null;

    target.progressBar = null;
  }
}
