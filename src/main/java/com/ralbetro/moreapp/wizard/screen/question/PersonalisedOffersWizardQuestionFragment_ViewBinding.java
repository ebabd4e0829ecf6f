/*
 * Binds the personalised-offers question layout to its fragment. The constructor resolves the
 * info, yes and no views by id and routes each view's click to one handler. unbind must follow
 * once, after which those views no longer reach the fragment.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class PersonalisedOffersWizardQuestionFragment_ViewBinding implements Unbinder {
    private PersonalisedOffersWizardQuestionFragment target;

    private View viewPersonalisedOffersInfo;

    private View viewPersonalisedOffersYes;

    private View viewPersonalisedOffersNo;

    public PersonalisedOffersWizardQuestionFragment_ViewBinding(final PersonalisedOffersWizardQuestionFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, and the quoted handler name appears in the
        // message, so a layout that drops a control fails when it is bound rather than when it is
        // tapped.
        view = Utils.findRequiredView(source, R.id.personalised_offers_question_info, "method 'onPersonalisedOffersInfoClick'");
        viewPersonalisedOffersInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPersonalisedOffersInfoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_personalised_offers_yes, "method 'onAllowPersonalisedOffersSelected'");
        viewPersonalisedOffersYes = view;
        // The yes and no buttons both use debounced listeners, so after a quick tap on yes, a tap
        // on no is ignored if it lands before the main thread has finished handling the first tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllowPersonalisedOffersSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_personalised_offers_no, "method 'onDisallowPersonalisedOffersSelected'");
        viewPersonalisedOffersNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDisallowPersonalisedOffersSelected();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the views are cleared means any repeat call hits the check above.
        target = null;


        viewPersonalisedOffersInfo.setOnClickListener(null);
        viewPersonalisedOffersInfo = null;

        viewPersonalisedOffersYes.setOnClickListener(null);
        viewPersonalisedOffersYes = null;

        viewPersonalisedOffersNo.setOnClickListener(null);
        viewPersonalisedOffersNo = null;
    }
}
