/*
 * Wires the getting-started layout's single go button to the fragment's onGoClicked through a
 * debounced click listener. unbind later removes that listener and the stored references.
 */
package com.ralbetro.moreapp.wizard.screen.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class GettingStartedQuestionFragment_ViewBinding implements Unbinder {
    private GettingStartedQuestionFragment target;

    private View viewGettingStartedGo;

    public GettingStartedQuestionFragment_ViewBinding(final GettingStartedQuestionFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_getting_started_go, "method 'onGoClicked'");
        viewGettingStartedGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so the binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing the listener matters because it still holds the fragment it was built with.
        viewGettingStartedGo.setOnClickListener(null);
        viewGettingStartedGo = null;
    }
}
