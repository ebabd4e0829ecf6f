/*
 * Notifications question screen: each button click marks that button as selected and records the
 * yes or no answer on the hosting wizard activity. The clicks are wired up by
 * AllowNotificationsWizardQuestionFragment_ViewBinding.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;

public class AllowNotificationsWizardQuestionFragment extends WizardQuestionFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.view_splash_wizard_notifications;
    }

    @OnClick
    void allowNotificationsClicked() {
        selectButton(R.id.button_notifications_allow);
        getWizardActivity().setNotificationsAllowed(true);
    }

    @OnClick
    void disallowNotificationsClicked() {
        selectButton(R.id.button_notifications_disallow);
        getWizardActivity().setNotificationsAllowed(false);
    }
}
