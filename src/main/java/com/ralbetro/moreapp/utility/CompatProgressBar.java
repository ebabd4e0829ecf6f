/*
 * Tints a ProgressBar with the app's accent color only on API 19 (KitKat) and below. On those
 * versions the constructor applies a color filter once; later versions keep the theme's default
 * look.
 */
package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.ralbetro.matchandmore.app.R;

/**
 * A ProgressBar that, on API levels up to 19, is tinted with the accent color
 */
public class CompatProgressBar extends ProgressBar {

    public CompatProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            applyTint();
        }
    }

    private void applyTint() {
        final int accentColor = ContextCompat.getColor(getContext(), R.color.colorAccent);

        // SRC_ATOP keeps the drawable's own alpha and paints the accent color over its visible
        // pixels.
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(accentColor,
                PorterDuff.Mode.SRC_ATOP);

        // Indeterminate and determinate bars use separate drawables, and only the one in use at
        // construction is filtered.
        if (isIndeterminate()) {
            getIndeterminateDrawable().setColorFilter(colorFilter);
        } else {
            getProgressDrawable().setColorFilter(colorFilter);
        }
    }
}
