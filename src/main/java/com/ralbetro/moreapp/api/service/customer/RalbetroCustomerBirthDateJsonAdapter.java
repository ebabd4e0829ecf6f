/*
 * Converts a customer's birth date between a "yyyy-MM-dd" JSON string and a Calendar, using one
 * formatter per thread. Reading parses the string to a Date in the default time zone and wraps it
 * in a new Calendar. Writing formats the Calendar's instant back into the same pattern.
 */
package com.ralbetro.moreapp.api.service.customer;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class RalbetroCustomerBirthDateJsonAdapter extends TypeAdapter<Calendar> {

    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat is not thread-safe.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // A fixed locale keeps parsing and formatting independent of the device locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        }
    };

    @Override
    public Calendar read(com.google.gson.stream.JsonReader in) throws IOException {
        try {
            String dateString = in.nextString();
            // SimpleDateFormat is lenient by default, so "2001-02-30" parses as 2 March 2001
            // instead of failing. Text after a valid date is also ignored.
            Date date = DATE_FORMAT.get().parse(dateString);
            // The formatter and Calendar.getInstance both use the default time zone, so the result
            // is midnight of that date in the zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            // A malformed date surfaces as an unchecked RuntimeException that wraps the
            // ParseException, not as an IOException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter
                              out, Calendar value) throws IOException {
        out.value(DATE_FORMAT.get().format(value.getTime()));
    }

}
