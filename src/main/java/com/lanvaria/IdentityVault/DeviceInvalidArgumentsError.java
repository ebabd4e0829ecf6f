package com.lanvaria.IdentityVault;

/** The prompt config from the web is malformed. */
public class DeviceInvalidArgumentsError extends DeviceError {
    public DeviceInvalidArgumentsError(String message) {
        super(5, message);
    }
}
