/*
 * Wires two optional buttons in the activity's layout to the activity's confirm and back handlers,
 * and removes those listeners on unbind.
 */
package com.ralbetro.moreapp.wizard;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralbetro.matchandmore.app.R;

public class PreferencesWizardActivity_ViewBinding implements Unbinder {
  private PreferencesWizardActivity activity;
  private View confirmButton;
  private View goBackButton;

  @UiThread
  public PreferencesWizardActivity_ViewBinding(PreferencesWizardActivity activity, View source) {
    this.activity = activity;

    View view;
    view = source.findViewById(R.id.button_confirm);
    // A missing button is skipped: it gets no listener and unbind has nothing to clear for it.
    if (view != null) {
      this.confirmButton = view;
      // Listeners capture the activity, so unbind() must clear them to drop that reference.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.confirmSettingsClicked();
        }
      });
    }
    view = source.findViewById(R.id.button_go_back);
    if (view != null) {
      this.goBackButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          activity.onWizardBackClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    // Only buttons that were found at bind time are cleared.
    if (this.confirmButton != null) {
      this.confirmButton.setOnClickListener(null);
      this.confirmButton = null;
    }
    if (this.goBackButton != null) {
      this.goBackButton.setOnClickListener(null);
      this.goBackButton = null;
    }
  }
}
