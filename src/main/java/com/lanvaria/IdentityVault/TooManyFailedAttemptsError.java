package com.lanvaria.IdentityVault;

/** The allowed failed unlock attempts of a custom passcode vault are used up; the vault was cleared. */
public class TooManyFailedAttemptsError extends VaultError {
    public TooManyFailedAttemptsError() {
        super("Too many failed unlock attempts; the vault was cleared.");
    }
}
