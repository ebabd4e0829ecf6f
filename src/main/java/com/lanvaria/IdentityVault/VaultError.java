package com.lanvaria.IdentityVault;

/**
 * The checked error of every vault operation; VaultErrors turns it into the JSON that the web
 * receives, with a code per kind of error.
 */
public class VaultError extends Exception {
    public VaultError(String message) {
        super(message);
    }
}
