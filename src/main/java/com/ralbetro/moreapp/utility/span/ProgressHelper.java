package com.ralbetro.moreapp.utility.span;

import android.content.Context;

import javax.inject.Inject;

/**
 * Makes {@link SpanBuilder}s for a string resource, a plain text or a link.
 */
public class ProgressHelper {

    private final Context context;

    @Inject
    public ProgressHelper(Context context) {
        this.context = context;
    }

    public SpanBuilder create(int stringRes) {
        return new SpanBuilder(context, context.getString(stringRes));
    }

    public SpanBuilder from(String text) {
        return new SpanBuilder(context, text);
    }

    /** The text in the link style. */
    public SpanBuilder link(String text) {
        SpanBuilder builder = new SpanBuilder(context, text);
        builder.applyLinkStyle();
        return builder;
    }
}
