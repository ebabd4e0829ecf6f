package com.ralbetro.moreapp.customer.preferences.base;

/**
 * One of the customer's preferences, with its value.
 */
public abstract class BasePreference<T> {

    private final T value;

    protected BasePreference(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + value + ")";
    }
}
