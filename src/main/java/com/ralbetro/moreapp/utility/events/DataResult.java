package com.ralbetro.moreapp.utility.events;

/**
 * The outcome of a request, carrying the data it produced.
 */
public class DataResult<T> {

    private final T data;

    public DataResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
