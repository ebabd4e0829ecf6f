package com.lanvaria.IdentityVault;

/** Decryption failed because the passcode or key is wrong. */
public class AuthFailedError extends VaultError {
    public AuthFailedError() {
        super("Authentication failed: the passcode does not open this vault.");
    }
}
