/*
 * Gson adapter that turns dates into strings of the form yyyy-MM-ddTHH:mm:ss and back, with no
 * milliseconds or zone offset, in the default time zone. Each thread keeps its own formatter, so
 * both directions share one pattern without sharing a formatter instance.
 */
package com.ralbetro.moreapp.api.service.promotions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromotionsDateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat is not thread-safe.
     */
    private static final ThreadLocal<DateFormat> ISO_8601_DATE_TIME_WITHOUT_MILLISECONDS = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // Locale.UK fixes the locale used to format and parse, so the device locale does not
            // change it.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        }
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // parse reads from the start of the text and ignores anything after the seconds, such
            // as milliseconds. Text that does not match, such as a date without a time part,
            // prints the stack trace and yields null, so the field is left null.
            return ISO_8601_DATE_TIME_WITHOUT_MILLISECONDS.get().parse(json.getAsString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes in the default time zone with no offset, in the same form that deserialize reads
        // back.
        return new JsonPrimitive(ISO_8601_DATE_TIME_WITHOUT_MILLISECONDS.get().format(src));
    }
}
