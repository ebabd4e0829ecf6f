package com.ralbetro.moreapp.utility.livedata;

import androidx.core.util.Consumer;

/**
 * Hands each event's content to its consumer once; the same work as {@link ValueObserver}.
 */
public class EventObserver<T> extends ValueObserver<T> {

    public EventObserver(Consumer<T> consumer) {
        super(consumer);
    }
}
