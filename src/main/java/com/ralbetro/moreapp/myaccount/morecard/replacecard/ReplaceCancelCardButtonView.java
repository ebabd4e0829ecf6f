/*
 * Custom CardView button that inflates its own layout into itself and styles it from XML
 * attributes: label text, label colour and arrow background colour. The constructor reads all
 * three values from one TypedArray, recycles it, and then applies them to the inflated child
 * views. Either colour falls back to a fixed resource colour when its attribute is not set.
 */
package com.ralbetro.moreapp.myaccount.morecard.replacecard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ralbetro.matchandmore.app.R;

public class ReplaceCancelCardButtonView extends CardView {

    public ReplaceCancelCardButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root adds the layout's children to this card; it must run
        // before the setters, which find those children by id.
        FrameLayout.inflate(context, R.layout.view_replace_cancel_card_button, this);

        TypedArray attributes = obtainAttributes(context, attrs);
        String buttonText = getButtonText(attributes);
        int buttonTextColour = getButtonTextColour(context, attributes);
        int arrowBackgroundColour = getArrowBackgroundColour(context, attributes);
        // All three values are read before recycling, because a recycled TypedArray must not be
        // accessed again.
        attributes.recycle();

        setButtonTextAndColour(buttonText, buttonTextColour);
        setArrowBackgroundColour(arrowBackgroundColour);
    }

    private String getButtonText(TypedArray attributes) {
        // Returns null when button_text is not set, and setText then leaves the label empty.
        return attributes.getString(R.styleable.ReplaceCancelCardButtonView_button_text);
    }

    private int getButtonTextColour(Context context, TypedArray attributes) {
        int defaultTextColour = ContextCompat.getColor(context, R.color.british_green);

        return attributes.getColor(R.styleable.ReplaceCancelCardButtonView_button_text_colour,
                defaultTextColour);
    }

    private int getArrowBackgroundColour(Context context, TypedArray attributes) {
        int defaultBackgroundColour = ContextCompat.getColor(context, R.color.green);

        return attributes.getColor(R.styleable.ReplaceCancelCardButtonView_arrow_background_colour,
                defaultBackgroundColour);
    }

    private TypedArray obtainAttributes(Context context, AttributeSet attrs) {
        // Both default style arguments are 0, so unset attributes fall back to the defaults passed
        // in the getters.
        return context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ReplaceCancelCardButtonView,
                0,
                0);
    }

    private void setButtonTextAndColour(String buttonText, int textColour) {
        TextView textView = findViewById(R.id.replace_cancel_card_button_text);
        textView.setText(buttonText);
        textView.setTextColor(textColour);
    }

    private void setArrowBackgroundColour(int colour) {
        View arrowBackground = findViewById(R.id.arrow_background);
        arrowBackground.setBackgroundColor(colour);
    }

}
