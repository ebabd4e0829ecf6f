package com.ralbetro.moreapp.utility.livedata;

/**
 * A one-shot value for LiveData: an observer that comes back to it, after a rotation say, finds
 * it handled and doesn't act on it again.
 */
public class Event<T> {

    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /** An event that carries nothing but the fact that it happened. */
    public static Event<Void> action() {
        return new Event<>(null);
    }

    public boolean hasBeenHandled() {
        return handled;
    }

    /** Returns the content the first time, and marks the event handled. */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
