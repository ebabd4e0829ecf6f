/*
 * Connects the fragment's allow and disallow buttons to its click methods, and later removes that
 * connection. The constructor looks up both views by id, keeps them, and installs listeners.
 * unbind clears the listeners and references, and a second unbind throws because target is already
 * null.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class AllowNotificationsWizardQuestionFragment_ViewBinding implements Unbinder {
  private AllowNotificationsWizardQuestionFragment target;

  private View allowButton;

  private View disallowButton;

  public AllowNotificationsWizardQuestionFragment_ViewBinding(final AllowNotificationsWizardQuestionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // method that needed the view in that error.
    view = Utils.findRequiredView(source, R.id.button_notifications_allow, "method 'allowNotificationsClicked'");
    allowButton = view;
    // DebouncingOnClickListener ignores further clicks arriving within the same debounce window,
    // so one tap records one answer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allowNotificationsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_notifications_disallow, "method 'disallowNotificationsClicked'");
    disallowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disallowNotificationsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    allowButton.setOnClickListener(null);
    allowButton = null;
    disallowButton.setOnClickListener(null);
    disallowButton = null;
  }
}
