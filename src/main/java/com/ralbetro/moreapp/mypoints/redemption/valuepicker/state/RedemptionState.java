/*
 * An immutable picker state that carries only its type. Subclasses add the data a type needs.
 */
package com.ralbetro.moreapp.mypoints.redemption.valuepicker.state;

/**
 * The state of a redemption value picker.
 */
public class RedemptionState {

    public enum Type {
        PICKER_CLOSED,
        PICKER_OPEN,
        DISABLED,
        CONFIRMATION
    }

    private final Type type;

    public RedemptionState(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
