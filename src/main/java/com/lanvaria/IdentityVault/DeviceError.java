package com.lanvaria.IdentityVault;

/**
 * The error of a device query or of the biometric prompt; DeviceErrors turns it into the JSON that
 * the web receives.
 */
public class DeviceError extends Exception {
    private final int errorCode;

    public DeviceError() {
        this(0, "An unknown device error occurred.");
    }

    public DeviceError(String message) {
        this(0, message);
    }

    protected DeviceError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
