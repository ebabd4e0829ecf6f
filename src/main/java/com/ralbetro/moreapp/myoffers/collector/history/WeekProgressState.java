package com.ralbetro.moreapp.myoffers.collector.history;

/**
 * A week of the collector promotion: the week in progress, or a week whose target was reached or
 * not (a week still to come hasn't reached it).
 */
public enum WeekProgressState {
    CURRENT_WEEK,
    TARGET_REACHED,
    TARGET_NOT_REACHED
}
