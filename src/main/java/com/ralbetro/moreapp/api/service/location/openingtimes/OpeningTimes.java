package com.ralbetro.moreapp.api.service.location.openingtimes;

import java.util.List;

/**
 * A store's opening hours, one entry a day.
 */
public class OpeningTimes {
    private final List<OpeningDay> days;

    public OpeningTimes(List<OpeningDay> days) {
        this.days = days;
    }

    public List<OpeningDay> getDays() {
        return days;
    }
}
