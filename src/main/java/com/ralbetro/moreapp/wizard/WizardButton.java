/*
 * A FrameLayout that inflates one of two button layouts, picked by the styled boolean at index 0,
 * and labels the inner button with the styled string at index 1. Click listeners are forwarded to
 * that inner button, and applyPreferredBackground paints the frame with a solid color.
 */
package com.ralbetro.moreapp.wizard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.Styleables;

// Can be a preferred button or non-preferred button depending on styling.
public class WizardButton extends FrameLayout {

    public WizardButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = readStyledAttributes(context, attrs);

        try {
            // When the attribute is absent, the preferred layout is used.
            boolean isPreferred = styledAttributes.getBoolean(0, true);
            int layout = isPreferred ? R.layout.view_wizard_button_preferred : R.layout.view_wizard_button_not_preferred;
            FrameLayout.inflate(getContext(), layout, this);

            // A null string, for an absent attribute, leaves the button with no text.
            setButtonText(styledAttributes.getString(1));

        } finally {
            // Recycled in finally so the array is returned even if inflation throws.
            styledAttributes.recycle();
        }
    }

    private TypedArray readStyledAttributes(Context context, AttributeSet attrs) {
        return context.getTheme().obtainStyledAttributes(
                attrs,
                Styleables.WIZARD_BUTTON,
                0, 0);
    }

    private void setButtonText(String buttonText) {
        // Both layouts must contain R.id.wizard_button, or this lookup returns null and setText
        // throws.
        Button button = findViewById(R.id.wizard_button);
        button.setText(buttonText);
    }

    public void applyPreferredBackground() {
        int color = ContextCompat.getColor(getContext(), R.color.british_green);
        ColorDrawable colDrawable = new ColorDrawable(color);
        setBackground(colDrawable);
    }

    /**
     * The listener goes on the inner Button, which handles its own clicks; the frame itself gets
     * no listener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        View button = findViewById(R.id.wizard_button);
        button.setOnClickListener(listener);
    }
}
