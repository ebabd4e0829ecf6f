package com.ralbetro.moreapp.utility.span;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.utility.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Styles one piece of text as a whole: font, colour, underline, bold and a click.
 * The styles set are laid on the text by {@link #apply()}, and at the latest by the build.
 */
public class SpanBuilder {

    private final Context context;
    private final SpannableString text;
    private final List<Object> pending = new ArrayList<>();

    SpanBuilder(Context context, String text) {
        this.context = context;
        this.text = new SpannableString(text == null ? "" : text);
    }

    public void setFont(int fontRes) {
        pending.add(new CustomTypefaceSpan(ResourcesCompat.getFont(context, fontRes)));
    }

    public void setColor(int colorRes) {
        pending.add(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)));
    }

    public void setUnderlined() {
        pending.add(new UnderlineSpan());
    }

    /** The look of a link: underlined, in the brand colour. */
    public void applyLinkStyle() {
        setColor(R.color.colorPrimary);
        setUnderlined();
    }

    public void setClickListener(View.OnClickListener listener) {
        pending.add(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // The colour and underline come from the builder's own styles.
            }
        });
    }

    /** Lays the styles set so far on the text. */
    public void apply() {
        for (Object span : pending) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pending.clear();
    }

    public SpannableString build() {
        apply();
        return text;
    }

    public SpannableString buildBold() {
        pending.add(new StyleSpan(Typeface.BOLD));
        return build();
    }

    /** The text without any of the styles set. */
    public SpannableString buildPlain() {
        return new SpannableString(text.toString());
    }
}
