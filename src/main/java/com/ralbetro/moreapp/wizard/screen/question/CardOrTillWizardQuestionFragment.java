/*
 * One wizard question screen that offers a choice between loading to a card or printing at the
 * till, plus an info control. Each handler passes the tap to the wizard controller it gets from
 * the base fragment.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;

public class CardOrTillWizardQuestionFragment extends WizardQuestionFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.view_splash_wizard_card_till;
    }

    @OnClick
    void onCardOrTillInfoClick() {
        getWizardController().showCardOrTillInfo();
    }

    @OnClick
    void onLoadToCardSelected() {
        markButtonSelected(R.id.button_redeem_card);
        getWizardController().chooseLoadToCard();
    }

    @OnClick
    void onPrintAtTillSelected() {
        markButtonSelected(R.id.button_redeem_till);
        getWizardController().choosePrintAtTill();
    }
}
