package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * Hides or shows the soft keyboard of a fragment's screen.
 */
public class KeyboardHelper {

    @Inject
    public KeyboardHelper() {
    }

    public void hideKeyboard(Fragment fragment) {
        View view = fragment.getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for the view of the screen that has the focus. */
    public void showKeyboard(Fragment fragment) {
        View view = fragment.getView() != null ? fragment.getView().findFocus() : null;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
