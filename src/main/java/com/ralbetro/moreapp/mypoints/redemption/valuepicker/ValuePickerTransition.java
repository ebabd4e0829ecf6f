package com.ralbetro.moreapp.mypoints.redemption.valuepicker;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;

import com.ralbetro.moreapp.utility.RecyclerTransitionHelper;

/**
 * Animates the layout change around a redemption value picker: views fade and move into place.
 */
public class ValuePickerTransition extends AutoTransition {

    private static final long DURATION_MS = 250;

    public ValuePickerTransition() {
        setDuration(DURATION_MS);
    }

    /** The transition for a list: its rows move into place. */
    public Transition create(RecyclerTransitionHelper helper) {
        return new ValuePickerTransition().addTarget(helper.getRecyclerView());
    }
}
