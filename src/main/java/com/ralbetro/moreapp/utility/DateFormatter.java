package com.ralbetro.moreapp.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Writes dates the way the app shows them, e.g. "16 December 2026", and date ranges as
 * "1 December 2026 - 7 December 2026".
 */
public class DateFormatter {

    private static final String PATTERN = "d MMMM yyyy";

    @Inject
    public DateFormatter() {
    }

    public String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(PATTERN, Locale.UK).format(date);
    }

    public String formatRange(Date start, Date end) {
        return formatDate(start) + " - " + formatDate(end);
    }
}
