package com.ralbetro.moreapp.wizard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

/**
 * Assigns the fragment's title and description text views from the inflated layout, and sets both
 * back to null on unbind.
 */
public class WizardConfirmationFragment_ViewBinding implements Unbinder {
  private WizardConfirmationFragment fragment;

  @UiThread
  public WizardConfirmationFragment_ViewBinding(WizardConfirmationFragment fragment, View view) {
    this.fragment = fragment;

    // Both text views must exist in the layout; findRequiredViewAsType is given the field name for its own use.
    fragment.titleView = Utils.findRequiredViewAsType(view, R.id.wizard_confirmation_title, "field 'titleView'", TextView.class);
    fragment.descriptionView = Utils.findRequiredViewAsType(view, R.id.wizard_confirmation_description, "field 'descriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    WizardConfirmationFragment fragment = this.fragment;
    // Calling unbind a second time throws rather than doing nothing.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // After unbind, fragment code that reads these fields finds null until the next bind.
    fragment.titleView = null;
    fragment.descriptionView = null;
  }
}
