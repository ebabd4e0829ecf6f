/*
 * Attaches the save-or-print question layout to its fragment. The info, save and print views are
 * looked up by id and each is given a debounced listener that calls one handler; unbind later
 * detaches all three.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class SaveOrPrintWizardQuestionFragment_ViewBinding implements Unbinder {
    private SaveOrPrintWizardQuestionFragment target;

    private View viewSavePrintInfo;

    private View viewSave;

    private View viewPrint;

    public SaveOrPrintWizardQuestionFragment_ViewBinding(final SaveOrPrintWizardQuestionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws at bind time if this id is missing and names the handler in its
        // message.
        view = Utils.findRequiredView(source, R.id.save_print_question_info, "method 'onSaveOrPrintInfoClick'");
        viewSavePrintInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveOrPrintInfoClick();
            }
        });
        // button_save triggers onPrintAtTillManuallySelected, and button_print below triggers the
        // automatic choice; swapping the ids here would swap which choice the controller receives.
        view = Utils.findRequiredView(source, R.id.button_save, "method 'onPrintAtTillManuallySelected'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrintAtTillManuallySelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_print, "method 'onPrintAtTillAutomaticallySelected'");
        viewPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrintAtTillAutomaticallySelected();
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against unbinding twice; target is cleared first so that the guard works on the
        // next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewSavePrintInfo.setOnClickListener(null);
        viewSavePrintInfo = null;

        // Each listener holds the fragment passed to the constructor, so the listener is removed
        // before the view reference is dropped.
        viewSave.setOnClickListener(null);
        viewSave = null;

        viewPrint.setOnClickListener(null);
        viewPrint = null;
    }
}
