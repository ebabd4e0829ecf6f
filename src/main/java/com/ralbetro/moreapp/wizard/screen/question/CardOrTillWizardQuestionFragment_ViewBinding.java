/*
 * Connects the card-or-till question layout to its fragment. The constructor finds three views by
 * id and gives each a click listener that calls one handler, and unbind detaches them. The
 * constructor needs the inflated layout, and unbind can run only once afterwards.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class CardOrTillWizardQuestionFragment_ViewBinding implements Unbinder {
    private CardOrTillWizardQuestionFragment target;

    private View viewCardOrTillInfo;

    private View viewRedeemCard;

    private View viewRedeemTill;

    public CardOrTillWizardQuestionFragment_ViewBinding(final CardOrTillWizardQuestionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the quoted text names the handler
        // in that error message.
        view = Utils.findRequiredView(source, R.id.redeem_card_till_question_info, "method 'onCardOrTillInfoClick'");
        viewCardOrTillInfo = view;
        // Debounced: while the main thread is still handling one click, further clicks on any
        // debounced view are ignored, so a double tap is not reported twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardOrTillInfoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_redeem_card, "method 'onLoadToCardSelected'");
        viewRedeemCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoadToCardSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_redeem_till, "method 'onPrintAtTillSelected'");
        viewRedeemTill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrintAtTillSelected();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // The listeners captured the constructor's target argument, not this field, so removing
        // them is what stops these views from reaching the fragment after unbinding.
        viewCardOrTillInfo.setOnClickListener(null);
        viewCardOrTillInfo = null;

        viewRedeemCard.setOnClickListener(null);
        viewRedeemCard = null;

        viewRedeemTill.setOnClickListener(null);
        viewRedeemTill = null;
    }
}
