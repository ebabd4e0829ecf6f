/*
 * Reads the platform's status bar height resource through the wrapped activity and returns it
 * scaled by the display density.
 */
package com.ralbetro.my.plugins.insets;

import androidx.appcompat.app.AppCompatActivity;

public class CapacitorInsets {
    private AppCompatActivity activity;

    public CapacitorInsets(AppCompatActivity activity) {
        this.activity = activity;
    }

    // Status bar height converted from pixels to density-independent pixels
    public float getTop() {
        float top = 0;
        int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when no such resource exists, so top stays 0 and the result is 0.
        if (resourceId > 0) {
            top = this.activity.getResources().getDimensionPixelSize(resourceId);
        }
        // For example, 72 pixels at density 3.0 returns 24.0.
        return top / this.activity.getResources().getDisplayMetrics().density;
    }
}
