package com.ralbetro.moreapp;

import com.ralbetro.matchandmore.app.R;

/**
 * The attribute sets that the app's own views read from their layout tags, each in ascending id
 * order as obtainStyledAttributes needs.
 */
public final class Styleables {

    /** MainHeadingView: [0] the title, [1] the subheading. */
    public static final int[] MAIN_HEADING_VIEW = {R.attr.headingText, R.attr.subheadingText};

    private Styleables() {
    }
}
