package com.ralbetro.moreapp.utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import androidx.core.util.Consumer;

import javax.inject.Inject;

/**
 * Keeps the screen on while a card is shown to a till, and lets it sleep again after.
 */
public class ScreenHelper {

    @Inject
    public ScreenHelper() {
    }

    /** Sets or clears the keep-screen-on flag of the context's window, then tells the callback which. */
    public void updateKeepAwake(Context context, Consumer<Boolean> callback, boolean keepAwake) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        if (keepAwake) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        callback.accept(keepAwake);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
