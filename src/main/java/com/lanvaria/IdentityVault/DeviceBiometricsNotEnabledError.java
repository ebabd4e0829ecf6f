package com.lanvaria.IdentityVault;

/** No biometrics are enrolled or the hardware is missing. */
public class DeviceBiometricsNotEnabledError extends DeviceError {
    public DeviceBiometricsNotEnabledError() {
        super(2, "Biometrics are not enabled on this device.");
    }
}
