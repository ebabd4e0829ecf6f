/*
 * Binds LoginActivity's fields to views by id through ButterKnife. It routes the user name's focus
 * changes and debounced clicks on the login and forgotten-password views to the activity's
 * methods. unbind clears those fields and listeners and can run only once.
 */
package com.ralbetro.moreapp.authentication;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View userNameView;

  private View loginButtonView;

  private View forgottenPasswordView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The found view is kept in view and userNameView, so the focus listener can be attached now
    // and removed in unbind.
    target.userName = Utils.castView(
        view = Utils.findRequiredView(source, R.id.account_login_username, "field 'userName' and method 'onFocusChange'"),
                R.id.account_login_username, "field 'userName'", EditText.class);
    userNameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.account_login_password, "field 'password'", EditText.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_indicator, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'onLoginButtonClicked'");
    target.loginButton = view;
    loginButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginButtonClicked();
      }
    });
    // This view has no activity field; it is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.forgotten_password, "method 'onForgottenPasswordClicked'");
    forgottenPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgottenPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.password = null;
    target.progressBar = null;
    target.loginButton = null;

    userNameView.setOnFocusChangeListener(null);
    userNameView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgottenPasswordView.setOnClickListener(null);
    forgottenPasswordView = null;
  }
}
