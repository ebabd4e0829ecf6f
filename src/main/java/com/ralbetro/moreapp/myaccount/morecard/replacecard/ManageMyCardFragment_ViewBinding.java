/*
 * Links a ManageMyCardFragment to three required views in its layout and releases them again. The
 * constructor fails at once if any id is missing or its view has the wrong class; unbind clears
 * the fragment's fields and throws if it is called a second time.
 */
package com.ralbetro.moreapp.myaccount.morecard.replacecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class ManageMyCardFragment_ViewBinding implements Unbinder {
  private ManageMyCardFragment target;

  public ManageMyCardFragment_ViewBinding(ManageMyCardFragment target, View source) {
    this.target = target;

    // progressIndicator is bound as a plain View, so a view of any class with this id is accepted.
    target.progressIndicator = Utils.findRequiredView(source, R.id.loader, "field 'progressIndicator'");
    target.headingView = Utils.findRequiredViewAsType(source, R.id.heading, "field 'headingView'", MainHeadingView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageMyCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressIndicator = null;
    target.headingView = null;
    target.recyclerView = null;
  }
}
