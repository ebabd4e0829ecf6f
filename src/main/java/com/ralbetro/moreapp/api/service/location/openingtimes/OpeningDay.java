/*
 * A mutable bean for one day's opening hours, filled by Gson or through its setters. The open and
 * close times stay as text and are never parsed here. The closed flag is kept apart from them.
 */
package com.ralbetro.moreapp.api.service.location.openingtimes;

/**
 * The opening hours of one day.
 */
public class OpeningDay {
    private int dayOfWeek;
    private boolean closed;
    /**
     * Nothing here parses or checks open and close, and setting closed leaves them as they were.
     */
    private String close;
    private String open;
    private String date;
    private String label;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
