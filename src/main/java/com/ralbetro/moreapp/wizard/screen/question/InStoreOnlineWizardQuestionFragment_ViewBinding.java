/*
 * Hooks the in-store-or-online layout to its fragment. Three views are found by id, each gets a
 * listener that calls one handler, and unbind tears them down in the same order. Which handler
 * each view triggers is decided here.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class InStoreOnlineWizardQuestionFragment_ViewBinding implements Unbinder {
    private InStoreOnlineWizardQuestionFragment target;

    private View viewInStoreOnlineInfo;

    private View viewRedeemInStore;

    private View viewRedeemOnline;

    public InStoreOnlineWizardQuestionFragment_ViewBinding(final InStoreOnlineWizardQuestionFragment target, View source) {
        this.target = target;

        View view;
        // If the info view is missing, findRequiredView fails at bind time with an error that
        // names onInStoreOrOnlineInfoClick.
        view = Utils.findRequiredView(source, R.id.redeem_instore_online_question_info, "method 'onInStoreOrOnlineInfoClick'");
        viewInStoreOnlineInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInStoreOrOnlineInfoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_redeem_in_store, "method 'onRedeemMoreInStoreSelected'");
        viewRedeemInStore = view;
        // While one click is being handled on the main thread, further clicks on any debounced
        // view are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRedeemMoreInStoreSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_redeem_online, "method 'onRedeemMoreOnlineSelected'");
        viewRedeemOnline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRedeemMoreOnlineSelected();
            }
        });
    }

    @Override
    public void unbind() {
        // Throwing on null turns a double unbind into an immediate error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // The anonymous listeners kept the constructor's target, so detaching them, not nulling
        // the field, is what frees the fragment from these views.
        viewInStoreOnlineInfo.setOnClickListener(null);
        viewInStoreOnlineInfo = null;

        viewRedeemInStore.setOnClickListener(null);
        viewRedeemInStore = null;

        viewRedeemOnline.setOnClickListener(null);
        viewRedeemOnline = null;
    }
}
