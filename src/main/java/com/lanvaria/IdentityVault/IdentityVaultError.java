package com.lanvaria.IdentityVault;

/**
 * The error of IdentityVaultPlugin's actions; IdentityVaultErrors turns it into JSON.
 */
public class IdentityVaultError extends Exception {
    public IdentityVaultError(String message) {
        super(message);
    }
}
