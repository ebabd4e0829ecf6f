package com.ralbetro.moreapp.api.service.location.openingtimes;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parse state lives in fields, so one instance must not read two documents at the same time.
 */
public class OpeningHoursTypeAdapter extends TypeAdapter<OpeningTimes> {
    private List<OpeningDay> dayHours;
    private OpeningDay currentDay;
    private com.google.gson.stream.a reader;

    /**
     * Reads one named day object. The name "openHours" leaves dayOfWeek unset here, while any
     * other name must be a WeekDay constant or valueOf throws.
     */
    private void readDayEntry() {
        final String dayName = reader.v();
        reader.c();
        if (!dayName.equals("openHours")) {
            final int dayOfWeek = WeekDay.valueOf(dayName).getValue();
            currentDay.setDayOfWeek(dayOfWeek);
        }
        readDayFields();
        reader.h();
    }

    private void readDayList() {
        // Consumes every named day in the enclosing object and adds one OpeningDay for each.
        while (reader.l()) {
            currentDay = new OpeningDay();
            readDayEntry();
            dayHours.add(currentDay);
        }
    }

    private void readDayFields() {
        while (reader.l()) {
            final String fieldName = reader.v();
            switch (fieldName) {
                case "closed":
                    currentDay.setClosed(reader.q());
                    break;
                case "close":
                    currentDay.setClose(reader.J());
                    break;
                case "open":
                    currentDay.setOpen(reader.J());
                    break;
                case "date":
                    currentDay.setDate(reader.J());
                    break;
                case "dayOfWeek":
                    currentDay.setDayOfWeek(reader.s());
                    break;
                case "label":
                    currentDay.setLabel(reader.J());
                    break;
                // Unknown names are not skipped here, so an unexpected field leaves its value
                // unread in the stream.
                default:
            }
        }
    }

    @Override
    public OpeningTimes read(com.google.gson.stream.a reader) {
        this.reader = reader;
        dayHours = new ArrayList<>();

        reader.c();
        // readDayList already drains the object, so this loop runs at most once.
        while (reader.l()) {
            readDayList();
        }
        reader.h();

        return new OpeningTimes(dayHours);
    }

    @Override
    public void write(com.google.gson.stream.c_2
                              writer, OpeningTimes openingTimes) throws IOException {
        // Every day is written under the repeated key "openHours", which the reader accepts
        // without setting dayOfWeek from the name.
        writer.e();
        for (OpeningDay day : openingTimes.getDays()) {
            writer.o("openHours").e();
            writer.o("closed").W(day.isClosed());
            writer.o("close").U(day.getClose());
            writer.o("open").U(day.getOpen());
            writer.o("date").U(day.getDate());
            writer.o("dayOfWeek").L(day.getDayOfWeek());
            writer.o("label").U(day.getLabel());
            writer.h();
        }
        writer.h();
    }
}
