/*
 * Binds MyClubsFragment's club list. The constructor finds the RecyclerView by id and stores it in
 * clubsList, and unbind clears it so the fragment keeps no reference to a destroyed view.
 */
package com.ralbetro.moreapp.myclubs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class MyClubsFragment_ViewBinding implements Unbinder {
  private MyClubsFragment target;

  public MyClubsFragment_ViewBinding(MyClubsFragment target, View source) {
    this.target = target;

    // Throws at bind time if the view is missing or is not a RecyclerView.
    target.clubsList = Utils.findRequiredViewAsType(source, R.id.club_cards_list, "field 'clubsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyClubsFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clubsList = null;
  }
}
