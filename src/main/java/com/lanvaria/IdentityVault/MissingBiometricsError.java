package com.lanvaria.IdentityVault;

/** The vault needs biometrics but none are enrolled. */
public class MissingBiometricsError extends VaultError {
    public MissingBiometricsError() {
        super("No biometrics are enrolled on this device.");
    }
}
