/*
 * Reports a biometric lockout to the web under device error code 1.
 */
package com.lanvaria.IdentityVault;

/** Biometric authentication is locked out. */
public class DeviceBiometricsLockedOutError extends DeviceError {
    public DeviceBiometricsLockedOutError() {
        super(1, "Biometrics are locked out after too many failed attempts.");
    }
}
