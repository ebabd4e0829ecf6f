package com.ralbetro.moreapp.myclubs.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c_2;

import com.ralbetro.matchandmore.app.R;

/**
 * Only wires the click on txt_button. No fields are bound, so unbinding just drops the listener.
 */
public class MyClubsCardFragment_ViewBinding implements Unbinder {
  private MyClubsCardFragment target;

  private View viewAllClubsButton;

  public MyClubsCardFragment_ViewBinding(final MyClubsCardFragment target, View source) {
    this.target = target;

    View view;
    view = c_2.c(source, R.id.txt_button, "method 'onViewAllClubsClicked'");
    viewAllClubsButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewAllClubsClicked();
      }
    });
  }

  @Override
  public void a() {
    MyClubsCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener releases the captured fragment. Because target is already null, a
    // second call throws.
    viewAllClubsButton.setOnClickListener(null);
    viewAllClubsButton = null;
  }
}
