package com.lanvaria.IdentityVault;

/** The Android Keystore refused a key in an unexpected way. */
public class UnexpectedKeystoreError extends VaultError {
    public UnexpectedKeystoreError(String message) {
        super(message);
    }
}
