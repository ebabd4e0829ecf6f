package com.ralbetro.moreapp.utility;

import android.content.Context;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningDay;
import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningTimes;

import java.text.DateFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Writes a store's opening times one day a line, e.g. "Monday 08:00 - 22:00" or "Sunday Closed".
 * A day is named by its label, or else by its day of the week. Returns null when there are no times.
 */
public class OpeningTimesFormatter {

    private final Context context;

    @Inject
    public OpeningTimesFormatter(Context context) {
        this.context = context;
    }

    public String format(OpeningTimes openingTimes) {
        if (openingTimes == null || openingTimes.getDays() == null || openingTimes.getDays().isEmpty()) {
            return null;
        }
        String[] weekdays = DateFormatSymbols.getInstance(Locale.UK).getWeekdays();
        StringBuilder text = new StringBuilder();
        for (OpeningDay day : openingTimes.getDays()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            String name = day.getLabel() != null ? day.getLabel() : weekdays[day.getDayOfWeek()];
            String hours = day.isClosed()
                    ? context.getString(R.string.store_closed)
                    : context.getString(R.string.store_opening_hours, day.getOpen(), day.getClose());
            text.append(name).append(' ').append(hours);
        }
        return text.toString();
    }
}
