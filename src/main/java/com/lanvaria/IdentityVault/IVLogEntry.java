package com.lanvaria.IdentityVault;

/** One line of the vault's log, as IVLogger hands it to its callback. */
public class IVLogEntry {
    private final String message;
    private final IVLogType logType;
    private final Integer configuredLogLevel;

    IVLogEntry(String message, IVLogType logType, Integer configuredLogLevel) {
        this.message = message;
        this.logType = logType;
        this.configuredLogLevel = configuredLogLevel;
    }

    public String getMessage() {
        return message;
    }

    public IVLogType getLogType() {
        return logType;
    }

    public Integer getConfiguredLogLevel() {
        return configuredLogLevel;
    }
}
