package com.lanvaria.IdentityVault;

/** The options from the web are missing or malformed. */
public class AInvalidArgumentsError extends IdentityVaultError {
    public AInvalidArgumentsError(String message) {
        super(message);
    }
}
