/*
 * Connects the activation fragment to its layout. The constructor looks up each required view by
 * id and assigns the heading, greeting, description and activate button fields. It also attaches
 * debouncing click listeners that call onActivateButtonClick and onInfoButtonClick. unbind
 * reverses this and may run only once.
 */
package com.ralbetro.moreapp.myoffers.collector.activation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.MainHeadingView;

public class CollectorPromotionActivationFragment_ViewBinding implements Unbinder {
    private CollectorPromotionActivationFragment target;

    /**
     * Views that carry click listeners are kept here so unbind can detach them; the info button
     * has no fragment field, so this is its only reference.
     */
    private View activateButtonView;
    private View infoButtonView;

    public CollectorPromotionActivationFragment_ViewBinding(final CollectorPromotionActivationFragment fragment, View source) {
        target = fragment;

        fragment.headingView = Utils.findRequiredViewAsType(source, R.id.heading, "field 'headingView'", MainHeadingView.class);
        fragment.greetingTextView = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'greetingTextView'", TextView.class);
        fragment.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
        // One lookup serves both the activateButton field and its click listener, and the
        // description string names both uses so a missing view's error points at each.
        View view = Utils.findRequiredView(source, R.id.activate_button, "field 'activateButton' and method 'onActivateButtonClick'");
        fragment.activateButton = Utils.castView(view, R.id.activate_button, "field 'activateButton'", Button.class);
        activateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onActivateButtonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.info_button, "method 'onInfoButtonClick'");
        infoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onInfoButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        CollectorPromotionActivationFragment fragment = target;
        // Clearing target first makes a second unbind throw instead of silently nulling the fields
        // again.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.headingView = null;
        fragment.greetingTextView = null;
        fragment.descriptionTextView = null;
        fragment.activateButton = null;

        // Detaching the listeners stops clicks from reaching the fragment after its views are
        // released.
        activateButtonView.setOnClickListener(null);
        activateButtonView = null;

        infoButtonView.setOnClickListener(null);
        infoButtonView = null;
    }
}
