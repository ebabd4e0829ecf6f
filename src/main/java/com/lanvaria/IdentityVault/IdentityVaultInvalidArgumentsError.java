package com.lanvaria.IdentityVault;

/** The options from the web are missing or malformed. */
public class IdentityVaultInvalidArgumentsError extends IdentityVaultError {
    public IdentityVaultInvalidArgumentsError(String message) {
        super(message);
    }
}
