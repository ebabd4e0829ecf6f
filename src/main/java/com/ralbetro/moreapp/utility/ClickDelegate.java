package com.ralbetro.moreapp.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;

import javax.inject.Inject;

/**
 * Small view actions that screens hand a view and a callback to: the network-error snackbar with
 * its retry, the location permission check, the keyboard on scroll, scrolling to an invalid field
 * and the confirmation before an action.
 */
public class ClickDelegate {

    public static final int LOCATION_PERMISSION_REQUEST = 1001;

    private Snackbar errorSnackbar;

    @Inject
    public ClickDelegate() {
    }

    /** Runs the action once location may be read, asking for the permission first where needed. */
    public void checkLocationPermission(View view, Runnable action, boolean prompt) {
        if (view == null || !prompt) {
            return;
        }
        Context context = view.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            action.run();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    public void handle(View view, Runnable retry, boolean show) {
        showNetworkError(view, retry, show);
    }

    public void handleNetworkError(View view, Runnable retry, boolean show) {
        showNetworkError(view, retry, show);
    }

    public void update(View view, Runnable retry, boolean show) {
        showNetworkError(view, retry, show);
    }

    public void setLoading(View view, Runnable retry, boolean show) {
        showNetworkError(view, retry, show);
    }

    /** Hides the keyboard while the user scrolls the form. */
    public void onScroll(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** After a failed save, focuses the first invalid field (by its view id), which scrolls it into sight. */
    public void scrollToError(View view, Supplier<Integer> firstInvalidFieldId, boolean scroll) {
        if (view == null || !scroll) {
            return;
        }
        Integer id = firstInvalidFieldId.get();
        View field = id == null ? null : view.findViewById(id);
        if (field != null) {
            field.requestFocus();
            field.getParent().requestChildFocus(field, field);
        }
    }

    /** Asks the user to confirm, then runs the action. */
    public void show(View view, Runnable action, int count) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        new AlertDialog.Builder(context)
                .setMessage(context.getResources().getQuantityString(R.plurals.confirm_tokens_message, count, count))
                .setPositiveButton(R.string.confirm, (dialog, which) -> action.run())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void showNetworkError(View view, Runnable retry, boolean show) {
        if (!show) {
            if (errorSnackbar != null) {
                errorSnackbar.dismiss();
                errorSnackbar = null;
            }
            return;
        }
        if (view == null) {
            return;
        }
        errorSnackbar = Snackbar.make(view, R.string.network_error, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, v -> retry.run());
        errorSnackbar.show();
    }
}
