package com.ralbetro.moreapp.myoffers.collector.card;

/**
 * The collector promotion's screens: activation, the weekly history and the promotion's info.
 */
public enum CollectorCardDestination {
    ACTIVATE,
    HISTORY,
    INFO
}
