/*
 * Unwraps an Event, skipping null and already handled ones, and passes its content to the
 * consumer; reading the content marks the event handled, so a redelivered event is skipped.
 */
package com.ralbetro.moreapp.utility.livedata;

import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;

/**
 * Hands each event's value to its consumer once.
 */
public class ValueObserver<T> implements Observer<Event<T>> {

    private final Consumer<T> consumer;

    public ValueObserver(Consumer<T> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onChanged(Event<T> event) {
        if (event != null && !event.hasBeenHandled()) {
            consumer.accept(event.getContentIfNotHandled());
        }
    }
}
