package com.ralbetro.moreapp.utility;

import java.util.Calendar;

/**
 * Builds calendar dates from the parts a date picker gives.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The date at midnight; the month counts from 0, as the date picker gives it. */
    public static Calendar createDate(int dayOfMonth, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar;
    }
}
