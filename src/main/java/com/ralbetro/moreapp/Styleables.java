package com.ralbetro.moreapp;

import com.ralbetro.matchandmore.app.R;

/**
 * The attribute sets that the app's own views read from their layout tags, each in ascending id
 * order as obtainStyledAttributes needs.
 */
public final class Styleables {

    /** MainHeadingView: [0] the title, [1] the subheading. */
    public static final int[] MAIN_HEADING_VIEW = {R.attr.headingText, R.attr.subheadingText};

    /** WizardButton: [0] whether it is the preferred answer, [1] its text. */
    public static final int[] WIZARD_BUTTON = R.styleable.WizardButton;

    /** CarouselRecyclerView: [0] the scale of the centred child. */
    public static final int[] CAROUSEL_RECYCLER_VIEW = R.styleable.CarouselRecyclerView;

    private Styleables() {
    }
}
