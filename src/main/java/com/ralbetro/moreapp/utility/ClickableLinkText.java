/*
 * Copies a text and marks the first place the link text appears, or a copy of it appended after a
 * space, with a span that calls the listener and draws in the primary colour.
 */
package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralbetro.matchandmore.app.R;

/**
 * Turns a part of a text into a link that calls its listener.
 */
public class ClickableLinkText {

    public interface LinkClickListener {
        void onLinkClick();
    }

    private final LinkClickListener listener;
    private final Context context;

    public ClickableLinkText(LinkClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /** The text with the link text made clickable where it stands in it, or added at its end. */
    public CharSequence createLink(SpannedString text, String linkText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (linkText == null || linkText.isEmpty()) {
            return builder;
        }
        // Only the first match counts: for "Read the terms" and "terms", start is 9 and the span
        // covers 9 to 14.
        int start = builder.toString().indexOf(linkText);
        // When absent, "Hello" and "Go" become "Hello Go"; start is taken after the space, at 6,
        // so the span covers 6 to 8 and leaves the space out.
        if (start < 0) {
            builder.append(' ');
            start = builder.length();
            builder.append(linkText);
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onLinkClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // super keeps the link underline, then the colour is replaced with the primary
                // one.
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
