package com.lanvaria.IdentityVault;

/** A config or positional argument from the web is missing or malformed. */
public class InvalidArgumentsError extends VaultError {
    public InvalidArgumentsError(String message) {
        super(message);
    }
}
