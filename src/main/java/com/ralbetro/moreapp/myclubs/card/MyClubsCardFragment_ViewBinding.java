/*
 * Wires the txt_button view in MyClubsCardFragment's layout to onViewAllClubsClicked through a
 * debouncing click listener. The button is kept so that unbind can detach the listener. The
 * fragment has no bound fields, so the button is the only view held.
 */
package com.ralbetro.moreapp.myclubs.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class MyClubsCardFragment_ViewBinding implements Unbinder {
  private MyClubsCardFragment target;

  private View viewAllClubsButton;

  public MyClubsCardFragment_ViewBinding(final MyClubsCardFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no txt_button.
    view = Utils.findRequiredView(source, R.id.txt_button, "method 'onViewAllClubsClicked'");
    viewAllClubsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewAllClubsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyClubsCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the reference to the fragment captured by the anonymous
    // listener.
    viewAllClubsButton.setOnClickListener(null);
    viewAllClubsButton = null;
  }
}
