package com.lanvaria.IdentityVault;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * A full-screen plain cover shown over the app when the recent-apps screen opens, so that its
 * thumbnail shows no content.
 */
public class PrivacyScreenDialog extends Dialog {
    public PrivacyScreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View cover = new View(context);
        cover.setBackgroundColor(Color.WHITE);
        setContentView(cover);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
