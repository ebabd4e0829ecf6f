/*
 * Binds the heading view and the progress bar of PreferencesContainerFragment by ID from the
 * source view and clears them in unbind, failing if a required view is absent.
 */
package com.ralbetro.moreapp.customer.preferences;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class PreferencesContainerFragment_ViewBinding implements Unbinder {
  private PreferencesContainerFragment target;

  public PreferencesContainerFragment_ViewBinding(PreferencesContainerFragment target,
      View source) {
    this.target = target;

    target.preferencesHeadingView = Utils.findRequiredViewAsType(source, R.id.preferences_heading, "field 'preferencesHeadingView'", MainHeadingView.class);
    // findRequiredView does no type cast because the field is a plain View.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    PreferencesContainerFragment target = this.target;
    // target is nulled first, so a second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preferencesHeadingView = null;
    target.progressBar = null;
  }
}
