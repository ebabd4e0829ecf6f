/*
 * Question screen that chooses between redeeming online or in store, with an info control. Each
 * choice first marks its own button as selected, then reports the choice to the wizard controller
 * from the base fragment.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;

public class InStoreOnlineWizardQuestionFragment extends WizardQuestionFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.view_splash_wizard_instore_online;
    }

    @OnClick
    void onInStoreOrOnlineInfoClick() {
        getWizardController().showInStoreOrOnlineInfo();
    }

    @OnClick
    void onRedeemMoreOnlineSelected() {
        markButtonSelected(R.id.button_redeem_online);
        getWizardController().chooseRedeemOnline();
    }

    @OnClick
    void onRedeemMoreInStoreSelected() {
        markButtonSelected(R.id.button_redeem_in_store);
        getWizardController().chooseRedeemInStore();
    }
}
