package com.lanvaria.IdentityVault;

/** The device has no secure lock screen. */
public class DeviceSecurityNotAvailableError extends DeviceError {
    public DeviceSecurityNotAvailableError() {
        super(3, "No device security (passcode or biometrics) is available.");
    }
}
