/*
 * Links the fragment's headingView and recyclerView fields to the matching views in its layout,
 * and clears them again on unbind. The lookup fails at construction if either view is missing or
 * has a different type.
 */
package com.ralbetro.moreapp.customer.preferences.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class PreferencesMenuFragment_ViewBinding implements Unbinder {
  private PreferencesMenuFragment target;

  public PreferencesMenuFragment_ViewBinding(PreferencesMenuFragment target, View source) {
    this.target = target;

    target.headingView = Utils.findRequiredViewAsType(source, R.id.heading, "field 'headingView'", MainHeadingView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreferencesMenuFragment target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer refers to the
    // fragment.
    this.target = null;

    target.headingView = null;
    target.recyclerView = null;
  }
}
