/*
 * Question screen that chooses whether printing at the till happens automatically or manually. The
 * print button reports the automatic choice and the save button the manual one, and each is marked
 * selected before the controller is told.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;

public class SaveOrPrintWizardQuestionFragment extends WizardQuestionFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.view_splash_wizard_save_print;
    }

    @OnClick
    void onSaveOrPrintInfoClick() {
        getWizardController().showSaveOrPrintInfo();
    }

    @OnClick
    void onPrintAtTillAutomaticallySelected() {
        markButtonSelected(R.id.button_print);
        getWizardController().choosePrintAtTillAutomatically();
    }

    @OnClick
    void onPrintAtTillManuallySelected() {
        markButtonSelected(R.id.button_save);
        getWizardController().choosePrintAtTillManually();
    }
}
