/*
 * Question screen that asks whether to allow personalised offers, with yes, no and info controls.
 * Yes and no each mark their own button as selected before passing the answer to the wizard
 * controller obtained from the base fragment.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;

public class PersonalisedOffersWizardQuestionFragment extends WizardQuestionFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.view_splash_wizard_personalised_offers;
    }

    @OnClick
    void onPersonalisedOffersInfoClick() {
        getWizardController().showPersonalisedOffersInfo();
    }

    @OnClick
    void onAllowPersonalisedOffersSelected() {
        markButtonSelected(R.id.button_personalised_offers_yes);
        getWizardController().allowPersonalisedOffers();
    }

    @OnClick
    void onDisallowPersonalisedOffersSelected() {
        markButtonSelected(R.id.button_personalised_offers_no);
        getWizardController().disallowPersonalisedOffers();
    }
}
