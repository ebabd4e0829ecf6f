/*
 * Heading built from a title and a subheading that are inflated from view_main_heading into this
 * ConstraintLayout. The constructor reads both texts from XML attributes and passes them through
 * the same setters that callers use later. Each setter looks up its TextView by id on every call
 * rather than caching it.
 */
package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.Styleables;

public class MainHeadingView extends ConstraintLayout {

    public MainHeadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_main_heading, this);

        // Index 0 is read as the title and index 1 as the subheading, so they follow the attribute
        // order in Styleables.MAIN_HEADING_VIEW. An attribute left out of the XML gives null,
        // which a TextView shows as empty text.
        TypedArray array = obtainStyledAttributes(context,attrs);
        try {
            setTitle(array.getString(0));
            setSubheading(array.getString(1));
        } finally {
            // Runs in finally so the TypedArray is recycled even if inflating or a setter throws.
            array.recycle();
        }
    }

    private TypedArray obtainStyledAttributes(Context context, AttributeSet attrs) {
        return context.getTheme().obtainStyledAttributes(
                attrs,
                Styleables.MAIN_HEADING_VIEW,
                0,
                0
        );
    }

    private TextView getSubheadingView() {
        return findViewById(R.id.subheader);
    }

    public void setSubheading(String subHeading) {
        getSubheadingView().setText(subHeading);
    }

    private TextView getTitleView() {
        return findViewById(R.id.title);
    }

    public void setTitle(String title) {
        getTitleView().setText(title);
    }

    public void setSubheading(int stringResId) {
        getSubheadingView().setText(stringResId);
    }

    public void setTitle(int stringResId) {
        getTitleView().setText(stringResId);
    }

}
