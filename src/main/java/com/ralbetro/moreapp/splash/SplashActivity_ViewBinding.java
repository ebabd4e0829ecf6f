/*
 * Connects the splash activity to its layout: the login panel, both error panels and the root
 * container go into the activity's fields. Five buttons, found only for their clicks, get
 * debounced listeners that call the matching activity methods. Each button view is also kept here
 * so unbind can remove its listener; unbind clears fields and listeners and throws if called a
 * second time.
 */
package com.ralbetro.moreapp.splash;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

/** Binding view on the splash screen. */
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private SplashActivity target;

  /**
   * These five fields are the only references to the buttons, since the activity has no field for
   * any of them.
   */
  private View cannotLaunchRetryButtonView;

  private View loginButtonView;

  private View registerButtonView;

  private View updatePreferencesRetryButtonView;

  private View updatePreferencesLogOutButtonView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.loginLayout = Utils.findRequiredView(source, R.id.splash_login, "field 'loginLayout'");
    target.cannotLaunchAppError =
        Utils.findRequiredView(source, R.id.cannot_launch_app_error, "field 'cannotLaunchAppError'");
    target.preferencesUpdateError =
        Utils.findRequiredView(source, R.id.preferences_update_error, "field 'preferencesUpdateError'");
    // The container must be a ViewGroup, as showTlsError removes its children and inflates into
    // it.
    target.container =
        Utils.findRequiredViewAsType(source, R.id.splash_activity, "field 'container'", ViewGroup.class);
    View view =
        Utils.findRequiredView(source, R.id.cannot_launch_app_error_retry, "method 'onCannotLaunchAppRetryClick'");
    cannotLaunchRetryButtonView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a double tap
    // retries once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCannotLaunchAppRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login, "method 'signInButtonClicked'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'onRegisterClicked'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.update_preferences_error_retry_button, "method 'onRetryUpdatePreferencesClick'");
    updatePreferencesRetryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryUpdatePreferencesClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.update_preferences_error_log_out_button, "method 'onUpdatePreferencesLogOutClick'");
    updatePreferencesLogOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePreferencesLogOutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLayout = null;
    target.cannotLaunchAppError = null;
    target.preferencesUpdateError = null;
    target.container = null;

    // The listeners hold the activity, so removing them before dropping the views stops the views
    // keeping the activity reachable.
    cannotLaunchRetryButtonView.setOnClickListener(null);
    cannotLaunchRetryButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    updatePreferencesRetryButtonView.setOnClickListener(null);
    updatePreferencesRetryButtonView = null;
    updatePreferencesLogOutButtonView.setOnClickListener(null);
    updatePreferencesLogOutButtonView = null;
  }
}
