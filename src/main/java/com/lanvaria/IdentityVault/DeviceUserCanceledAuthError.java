package com.lanvaria.IdentityVault;

/** The user cancelled the biometric prompt. */
public class DeviceUserCanceledAuthError extends DeviceError {
    public DeviceUserCanceledAuthError() {
        super(4, "The user cancelled the authentication.");
    }
}
