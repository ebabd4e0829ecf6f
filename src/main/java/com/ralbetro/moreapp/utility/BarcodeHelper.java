/*
 * Raises the window of a fragment's activity to full brightness on attach and puts back the
 * brightness read at that moment on detach. Both methods reach the window through the owner passed
 * in, or through the constructor's fragment when the owner is null, and do nothing when there is
 * no activity. Calls must pair up in order, attach before detach.
 */
package com.ralbetro.moreapp.utility;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Turns the screen to full brightness while a barcode is shown, so a till can scan it, and gives
 * the window back its brightness after.
 */
public class BarcodeHelper {

    private final Fragment fragment;
    /**
     * Starts as the "no override" value, so a detach with no attach before it hands brightness
     * back to the system setting.
     */
    private float previousBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public BarcodeHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void attach(Fragment owner) {
        Window window = windowOf(owner);
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        previousBrightness = params.screenBrightness;
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(params);
    }

    public void detach(Fragment owner) {
        Window window = windowOf(owner);
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = previousBrightness;
        window.setAttributes(params);
    }

    private Window windowOf(Fragment owner) {
        FragmentActivity activity = (owner != null ? owner : fragment).getActivity();
        return activity == null ? null : activity.getWindow();
    }
}
