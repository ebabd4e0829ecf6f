package com.lanvaria.IdentityVault;

/** The kind of a log line; a line is forwarded when its value is at or below the configured level. */
public enum IVLogType {
    ERROR(1),
    DEBUG(2);

    private final int value;

    IVLogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
