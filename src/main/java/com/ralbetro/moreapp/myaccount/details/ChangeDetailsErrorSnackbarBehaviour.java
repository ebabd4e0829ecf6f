/*
 * CoordinatorLayout behaviour, built from its (Context, AttributeSet) constructor, that shifts the
 * child up by the visible height of any snackbar in the same layout. It drops the child back to
 * its resting position with an animation once the snackbar is removed.
 */
package com.ralbetro.moreapp.myaccount.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Moves the view up out of the way of a {@link Snackbar} while it is shown.
 */
public class ChangeDetailsErrorSnackbarBehaviour extends CoordinatorLayout.Behavior<View> {

    public ChangeDetailsErrorSnackbarBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Cancels any return animation still running so it cannot fight the new translation.
        child.animate().cancel();
        // Offset is the snackbar's translation minus its height, capped at 0 so the child only
        // moves up. Example with height 120: at rest, translation 0 gives -120; sliding in at 50
        // gives -70; at 120 or more it gives 0.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        child.animate().translationY(0).start();
    }
}
