/*
 * Opening wizard screen with a single button; tapping it asks the shared wizard controller to
 * start the wizard.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;

public class GettingStartedQuestionFragment extends WizardQuestionFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.view_splash_wizard_getting_started;
    }

    @OnClick
    void onGoClicked() {
        getWizardController().startWizard();
    }

}
