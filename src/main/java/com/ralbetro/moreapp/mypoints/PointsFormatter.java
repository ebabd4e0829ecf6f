package com.ralbetro.moreapp.mypoints;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Writes points and their worth: 1000 points are worth one pound.
 */
public class PointsFormatter {

    public static final int POINTS_PER_POUND = 1000;

    @Inject
    public PointsFormatter() {
    }

    /** "12,500". */
    public String formatNumber(int points) {
        return NumberFormat.getIntegerInstance(Locale.UK).format(points);
    }

    public String format(int points) {
        return formatNumber(points);
    }

    /** "12,500 points". */
    public String formatPoints(int points) {
        return formatPoints(points, true);
    }

    /** The number, with "points" (or "point" for one) after it when withLabel is set. */
    public String formatPoints(int points, boolean withLabel) {
        if (!withLabel) {
            return formatNumber(points);
        }
        return formatNumber(points) + (points == 1 ? " point" : " points");
    }

    public String formatWithLabel(int points, boolean withLabel) {
        return formatPoints(points, withLabel);
    }

    /** The worth of the points: "£12" in whole pounds, or "£12.50" with the pence; "" for none. */
    public String formatAmount(Integer points, boolean withPence) {
        if (points == null) {
            return "";
        }
        if (withPence) {
            return String.format(Locale.UK, "£%,.2f", points / (double) POINTS_PER_POUND);
        }
        return "£" + formatNumber(points / POINTS_PER_POUND);
    }
}
