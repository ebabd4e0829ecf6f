/*
 * Parses an object whose members are day entries into OpeningTimes, and writes it back. Each
 * member name is either "openHours" or a WeekDay constant name, and its object fields fill one
 * OpeningDay. read resets the shared fields and then walks the nesting through readDayList,
 * readDayEntry and readDayFields, in that order. write emits each day under the repeated name
 * "openHours" with all six fields.
 */
package com.ralbetro.moreapp.api.service.location.openingtimes;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parse state lives in fields, so read takes one document at a time.
 */
public class OpeningHoursTypeAdapter extends TypeAdapter<OpeningTimes> {
    /**
     * Gets a new list on each read call, and the returned OpeningTimes is built from it.
     */
    private List<OpeningDay> dayHours;
    /**
     * The OpeningDay being filled: readDayEntry and readDayFields write into it, and readDayList
     * adds it to the list once its object has closed.
     */
    private OpeningDay currentDay;
    /**
     * The current read call's reader, kept here so the helpers take no parameter.
     */
    private com.google.gson.stream.JsonReader reader;

    private void readDayEntry() throws IOException {
        final String dayName = reader.nextName();
        reader.beginObject();
        // An "openHours" entry takes its weekday only from a dayOfWeek field. Any other name must
        // exactly match a WeekDay constant, or valueOf throws IllegalArgumentException. A
        // dayOfWeek field inside the object is read afterwards and overwrites the value taken from
        // the name.
        if (!dayName.equals("openHours")) {
            final int dayOfWeek = WeekDay.valueOf(dayName).getValue();
            currentDay.setDayOfWeek(dayOfWeek);
        }
        readDayFields();
        reader.endObject();
    }

    /**
     * Consumes every remaining member of the outer object, producing one OpeningDay per member.
     */
    private void readDayList() throws IOException {
        while (reader.hasNext()) {
            // A new object for each entry keeps the list elements distinct; reusing one would
            // leave every element pointing at the last day read.
            currentDay = new OpeningDay();
            readDayEntry();
            dayHours.add(currentDay);
        }
    }

    private void readDayFields() throws IOException {
        while (reader.hasNext()) {
            final String fieldName = reader.nextName();
            switch (fieldName) {
                case "closed":
                    currentDay.setClosed(reader.nextBoolean());
                    break;
                case "close":
                    currentDay.setClose(reader.nextString());
                    break;
                case "open":
                    currentDay.setOpen(reader.nextString());
                    break;
                case "date":
                    currentDay.setDate(reader.nextString());
                    break;
                case "dayOfWeek":
                    currentDay.setDayOfWeek(reader.nextInt());
                    break;
                case "label":
                    currentDay.setLabel(reader.nextString());
                    break;
                // Unknown names are skipped with their values.
                default:
                    reader.skipValue();
            }
        }
    }

    @Override
    public synchronized OpeningTimes read(com.google.gson.stream.JsonReader reader) throws IOException {
        this.reader = reader;
        // Reset on each call so one read does not append to the days from the previous one.
        dayHours = new ArrayList<>();

        // An empty object {} yields OpeningTimes with an empty list.
        reader.beginObject();
        while (reader.hasNext()) {
            readDayList();
        }
        reader.endObject();

        return new OpeningTimes(dayHours);
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter
                              writer, OpeningTimes openingTimes) throws IOException {
        writer.beginObject();
        // Because every day is written as "openHours", the weekday is carried only in the
        // dayOfWeek field, which read accepts for that name.
        for (OpeningDay day : openingTimes.getDays()) {
            writer.name("openHours").beginObject();
            writer.name("closed").value(day.isClosed());
            writer.name("close").value(day.getClose());
            writer.name("open").value(day.getOpen());
            writer.name("date").value(day.getDate());
            writer.name("dayOfWeek").value(day.getDayOfWeek());
            writer.name("label").value(day.getLabel());
            writer.endObject();
        }
        writer.endObject();
    }
}
